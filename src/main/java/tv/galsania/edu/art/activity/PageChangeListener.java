package tv.galsania.edu.art.activity;

import android.support.v4.view.ViewPager;

/**
 * The page shown checks its tab.
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final PersonalActivity activity;

	PageChangeListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.radioGroup.check(activity.radioGroup.getChildAt(position).getId());
	}
}
