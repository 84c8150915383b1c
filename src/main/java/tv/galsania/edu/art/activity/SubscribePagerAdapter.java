package tv.galsania.edu.art.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * The page below the subscribed course's player: its videos. Each page made is kept in the
 * screen's fragments.
 */
final class SubscribePagerAdapter extends FragmentPagerAdapter {
	private final SubscribePlayerActivity activity;

	SubscribePagerAdapter(SubscribePlayerActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return new SubscribeVideosFragment();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment page = (Fragment) super.instantiateItem(container, position);
		activity.fragments.put(position, page);
		return page;
	}

	@Override
	public int getCount() {
		return 1;
	}
}
