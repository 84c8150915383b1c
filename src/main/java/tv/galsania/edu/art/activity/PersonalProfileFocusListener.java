/*
 * On focus loss, shrinks the highlighted avatar icon through the shared selection listener and
 * then clears the grid's selection.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

//是否激活焦点，若没有则处理
final class PersonalProfileFocusListener implements View.OnFocusChangeListener {
    final PersonalProfileActivity activity;

    PersonalProfileFocusListener(PersonalProfileActivity personalprofileactivity) {
        activity = personalprofileactivity;
    }

    public final void onFocusChange(View view, boolean flag) {
        if (!flag) {
            // Shrinks the enlarged icon before the selection is cleared.
            activity.gridItemSelectedListener.onNothingSelected(activity.courseGrid);
            activity.courseGrid.setSelection(-1);
        }
    }
}
