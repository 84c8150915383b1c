package android.support.v4.app;

/**
 * Stand-in for the renamed support FragmentStatePagerAdapter: a(position) is getItem, c() is
 * getCount; hands on to the real support 25 class.
 */
public abstract class x extends FragmentStatePagerAdapter {
	public x(FragmentManager fragmentManager) {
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
}
