/*
 * Reacts to a new tab and ignores reselection of the current one. It records the tab and shows the
 * manage toggle and hint only on tab 0. It then posts the refresh to the grid pager's message
 * queue, so it runs after this callback returns.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.widget.TabSelectListener;

final class MyCourseTabListener implements TabSelectListener {
  final PersonalMyCourseActivity activity;

  MyCourseTabListener(PersonalMyCourseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onTabSelected(int position) {
    if (position != activity.currentTab) {
      activity.currentTab = position;
      activity.manageToggle.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
      activity.hintText.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
      activity.gridPager.post(new MyCourseRefreshRunnable(this));
    }
  }
}
