/*
 * Switches the favourites screen to a newly selected tab, then posts a FavouriteTabRefreshTask on
 * the grid pager to refresh the grid.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.widget.TabSelectListener;

final class FavouriteTabListener
        implements TabSelectListener {
    final PersonalFavouriteActivity activity;

    FavouriteTabListener(PersonalFavouriteActivity personalFavouriteActivity) {
        activity = personalFavouriteActivity;
    }

    @Override
    public final void onTabSelected(int i) {
        // Selecting the tab that is already current does nothing.
        if (i == activity.currentTab)
            return;
        activity.currentTab = i;
        activity.gridPager.post(new FavouriteTabRefreshTask(this));
    }
}
