package android.support.v4.app;

import android.view.ViewGroup;

/**
 * Stand-in for the renamed support FragmentPagerAdapter: a(position) is getItem, c() is getCount,
 * a(container, position) is instantiateItem; hands on to the real support 25 class.
 */
public abstract class v extends FragmentPagerAdapter {
	public v(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	public abstract Fragment a(int position);

	public abstract int c();

	@Override
	public Fragment getItem(int position) {
		return a(position);
	}

	@Override
	public int getCount() {
		return c();
	}

	public Object a(ViewGroup container, int position) {
		return instantiateItem(container, position);
	}
}
