/*
 * Refreshes the favourites grid after a tab change; it runs from the pager's message queue after
 * the tab callback has returned.
 */
package tv.galsania.edu.art.activity;

final class FavouriteTabRefreshTask implements Runnable {
    final FavouriteTabListener listener;

    FavouriteTabRefreshTask(FavouriteTabListener favouritetablistener) {
        listener = favouritetablistener;
    }

    @Override
    public final void run() {
        // currentTab already holds the new tab, so the adapter and pager below read the new list,
        // and the grid restarts at page 0.
        listener.activity.clearEditMode();
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.gridPager.notifyDataChanged();
        listener.activity.gridPager.setCurrentItem(0);
        listener.activity.updateLoadingState();
    }
}
