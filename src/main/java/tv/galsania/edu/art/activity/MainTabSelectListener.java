/*
 * Moves MainActivity's ViewPager to the chosen tab and ignores indexes of 5 and above, which
 * MainPagerAdapter has no page for.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.widget.TabSelectListener;

final class MainTabSelectListener implements TabSelectListener {
    final MainActivity activity;

    MainTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int tabIndex) {
        if (tabIndex < 5) {
            activity.viewPager.setCurrentItem(tabIndex);
        }
    }
}
