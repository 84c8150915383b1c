package tv.galsania.edu.art.activity;

/**
 * Order matters: switch state, refresh adapter and pages, return to page 0, then load the new
 * tab's data.
 */
final class FavouriteTabRefreshTask implements Runnable {
    final FavouriteTabListener listener;

    FavouriteTabRefreshTask(FavouriteTabListener favouritetablistener) {
        listener = favouritetablistener;
    }

    @Override
    public final void run() {
        listener.activity.onTabSwitched();
        listener.activity.gridAdapter.notifyDataSetChanged();
        listener.activity.gridPager.refreshPages();
        listener.activity.gridPager.setCurrentItem(0);
        listener.activity.loadData();
    }
}
