/*
 * Toggles delete mode on the work-history grid: the checkbox state becomes the adapter's editMode,
 * and the pager redraws so each tile's delete badge shows or hides.
 */
package tv.galsania.edu.art.activity;

import android.widget.CompoundButton;

final class HistoryWorkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalHistoryWorkActivity activity;

    HistoryWorkCheckListener(PersonalHistoryWorkActivity personalHistoryWorkActivity) {
        activity = personalHistoryWorkActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        activity.adapter.editMode = flag;
        activity.gridPager.notifyDataChanged();
    }
}
