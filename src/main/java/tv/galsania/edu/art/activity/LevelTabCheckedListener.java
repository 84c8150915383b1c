/*
 * Moves the level pager to the page at the checked tab's index.
 */
package tv.galsania.edu.art.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

/**
 * A level tab checked shows its page.
 */
final class LevelTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final LevelCourseActivity activity;

	LevelTabCheckedListener(LevelCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// indexOfChild gives -1 when the id is not a direct child of the group.
		int index = group.indexOfChild(group.findViewById(checkedId));
		ViewPager pager = activity.pager.getRefreshableView();
		// Skips tabs with no page behind them, such as before the pager has an adapter or enough
		// pages.
		if (index >= 0 && pager.getAdapter() != null && index < pager.getAdapter().getCount()) {
			pager.setCurrentItem(index);
		}
	}
}
