/*
 * Deferred refresh after a tab switch: it leaves edit mode and tells both the adapter and the
 * pager that the data changed. It then returns to the first page and updates the loading state for
 * the new tab.
 */
package tv.galsania.edu.art.activity;

final class MyCourseRefreshRunnable implements Runnable {
  final MyCourseTabListener listener;

  MyCourseRefreshRunnable(MyCourseTabListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {
    listener.activity.clearEditMode();
    listener.activity.adapter.notifyDataSetChanged();
    listener.activity.gridPager.notifyDataChanged();
    listener.activity.gridPager.setCurrentItem(0);
    listener.activity.updateLoadingState();
  }
}
