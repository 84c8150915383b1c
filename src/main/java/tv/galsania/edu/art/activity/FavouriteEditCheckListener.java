/*
 * Toggles delete mode on the favourites grid: the checkbox state becomes the adapter's editMode,
 * and the pager redraws so bindHolder shows or hides each tile's delete badge.
 */
package tv.galsania.edu.art.activity;

import android.widget.CompoundButton;

final class FavouriteEditCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalFavouriteActivity activity;

    FavouriteEditCheckListener(PersonalFavouriteActivity personalFavouriteActivity) {
        activity = personalFavouriteActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        activity.adapter.editMode = flag;
        activity.gridPager.notifyDataChanged();
    }
}
