/*
 * Enlarges the icon of the selected grid cell to full size and shrinks the previously selected one
 * back to 75%. It remembers the last selected view, so only one icon is enlarged at a time.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.AdapterView;

final class FaceHighlightListener implements AdapterView.OnItemSelectedListener {
    final PersonalProfileActivity activity;
    /**
     * Last view enlarged, or null; its tag must be a FaceViewHolder set by FaceGridAdapter.
     */
    private View selectedView;

    FaceHighlightListener(PersonalProfileActivity personalprofileactivity) {
        activity = personalprofileactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        if (selectedView != null)
            //达到缩放的效果
            ((FaceViewHolder) selectedView.getTag()).icon.animate().scaleX(0.75F).scaleY(0.75F).start();
        selectedView = view;
        ((FaceViewHolder) selectedView.getTag()).icon.animate().scaleX(1.0F).scaleY(1.0F).start();
    }

    public final void onNothingSelected(AdapterView adapterview) {
        if (selectedView != null)
            //达到缩放的效果
            ((FaceViewHolder) selectedView.getTag()).icon.animate().scaleX(0.75F).scaleY(0.75F).start();
        // Cleared so the next selection does not shrink this view again.
        selectedView = null;
    }
}
