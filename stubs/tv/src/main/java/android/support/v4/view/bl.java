package android.support.v4.view;

/**
 * Stand-in for the renamed support ViewPager.OnPageChangeListener: a(position) is onPageSelected;
 * the scroll callbacks are not used by the app.
 */
public interface bl extends ViewPager.OnPageChangeListener {
	void a(int position);

	@Override
	default void onPageSelected(int position) {
		a(position);
	}

	@Override
	default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	default void onPageScrollStateChanged(int state) {
	}
}
