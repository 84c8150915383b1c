package tv.galsania.edu.art.activity;

import android.support.v4.view.ViewPager;

/**
 * The page shown checks its tab (the personal screen's radio button, the course screen's tab).
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private PersonalActivity activity;
	private CourseActivity course;

	PageChangeListener(PersonalActivity activity) {
		this.activity = activity;
	}

	PageChangeListener(CourseActivity course) {
		this.course = course;
	}

	@Override
	public void onPageSelected(int position) {
		if (activity != null) {
			activity.radioGroup.check(activity.radioGroup.getChildAt(position).getId());
		} else if (course.mTabs.getTabAt(position) != null && !course.mTabs.getTabAt(position).isSelected()) {
			course.mTabs.getTabAt(position).select();
		}
	}
}
