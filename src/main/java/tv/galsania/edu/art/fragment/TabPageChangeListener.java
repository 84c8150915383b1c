/*
 * Keeps the tabs of TabCourseNew in step with its pager: selecting a page selects the tab at the
 * same index in fragment.mTabs.
 */
package tv.galsania.edu.art.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * The page shown selects its tab.
 */
final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final TabCourseNew fragment;

    TabPageChangeListener(TabCourseNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = fragment.mTabs.getTabAt(position);
        // getTabAt gives null for an index with no tab; a tab already selected is skipped, so
        // selecting it again does not reach the tab's listeners as a reselect.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }
}
