/*
 * Keeps the level tabs in step with the pager: the page swiped to checks the tab at the same
 * index.
 */
package tv.galsania.edu.art.activity;

import android.support.v4.view.ViewPager;

/**
 * The level page shown checks its tab.
 */
final class LevelPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final LevelCourseActivity activity;

	LevelPageChangeListener(LevelCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Pages may outnumber tabs; without this check getChildAt would return null for the extra
		// pages.
		if (position < activity.tabGroup.getChildCount()) {
			activity.tabGroup.check(activity.tabGroup.getChildAt(position).getId());
		}
	}
}
