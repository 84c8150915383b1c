/*
 * Supplies TeacherActivity's pager with one page per entry in the activity's pageTitles array,
 * titled from it. Position 0 is the achievement page and every later position is a
 * TeacherRelativeFragment. Both getItem and instantiateItem record the fragment in the activity's
 * fragments map. This is because FragmentPagerAdapter calls getItem only when no fragment exists
 * yet, and otherwise reuses one, which instantiateItem still sees.
 */
package tv.galsania.edu.art.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import tv.galsania.edu.art.fragment.TeacherAchievementFragment;
import tv.galsania.edu.art.fragment.TeacherRelativeFragment;

/**
 * TeacherActivity's pages under its titles (teacher_pages): the teacher's achievements, then his
 * courses; each page made is kept in the screen's fragments by its position.
 */
public class TeacherPagerAdapter extends FragmentPagerAdapter {

    private final TeacherActivity activity;

    public TeacherPagerAdapter(TeacherActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = position == 0 ? new TeacherAchievementFragment() : new TeacherRelativeFragment();
        activity.fragments.put(position, page);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        activity.fragments.put(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return activity.pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.pageTitles[position];
    }
}
