/*
 * Gives MainActivity's ViewPager a new fragment for each page position, in the fixed order home,
 * work list, master, forecast, personal.
 */
package tv.galsania.edu.art.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.base.ForecastFragment;
import tv.galsania.edu.art.base.HomeFragment;
import tv.galsania.edu.art.base.MasterFragment;
import tv.galsania.edu.art.base.PersonalFragment;
import tv.galsania.edu.art.base.WorkListFragment;

public final class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        // Any position outside 0 to 4 returns null, so getCount must stay at five or fewer.
        BaseFragment fragment = null;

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
                fragment = new ForecastFragment();
                break;

            case 4:
                fragment = new PersonalFragment();
                break;
        }

        return fragment;
    }

    @Override
    public final int getCount() {
        // The page count follows tabTitles, so every tab title needs a matching case in getItem.
        return activity.tabTitles.length;
    }
}
