package tv.galsania.edu.art.activity;

import android.support.v4.view.ViewPager;

/**
 * The history's picture banner turned: its indicator names the picture shown ("2/5").
 */
final class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
	private final MasterLectureHistoryActivity activity;

	BannerPageListener(MasterLectureHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		int count = activity.lectureHistory.mBean.images.length;
		activity.mIndicator.setText((position % count + 1) + "/" + count);
	}
}
