package tv.galsania.edu.art.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import tv.galsania.edu.art.base.ForecastFragment;
import tv.galsania.edu.art.base.HomeFragment;
import tv.galsania.edu.art.base.MasterFragment;
import tv.galsania.edu.art.base.PersonalFragment;
import tv.galsania.edu.art.base.WorkListFragment;

/**
 * The five pages of the personal screen's tabs, by index: the courses in front (hot), all works,
 * the masters' lessons (vip), the user's own page (my), the coming courses. Each page is kept in the
 * screen's fragments.
 */
final class HomePagerAdapter extends FragmentPagerAdapter {
	private final PersonalActivity activity;

	HomePagerAdapter(PersonalActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		switch (position) {
			case 0:
				fragment = new HomeFragment();
				break;
			case 1:
				fragment = new WorkListFragment();
				break;
			case 2:
				fragment = new MasterFragment();
				break;
			case 3:
				fragment = new PersonalFragment();
				break;
			default:
				fragment = new ForecastFragment();
				break;
		}
		activity.fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		return activity.radioGroup.getChildCount();
	}
}
