/*
 * Supplies one PageFragment per grid page, reading the pager's adapter, grid size and edge-focus
 * flag from the pager each time a page is built.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

final class GridPagerAdapter extends FragmentStatePagerAdapter {
    
    final GridViewPager pager;

    public GridPagerAdapter(GridViewPager pager, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.pager = pager;
    }

    @Override
    public final Fragment getItem(int position) {
        return PageFragment.newInstance(pager, pager.adapter, position, pager.pageColumns, pager.pageRows, pager.edgeFocusEnabled);
    }

    @Override
    public final int getCount() {
        // Ceiling division of items by cells per page: 10 items on 3x3 pages gives (10 + 8) / 9 =
        // 2 pages, and zero items gives 0.
        return (pager.adapter.getCount() + pager.pageRows * pager.pageColumns - 1) / (pager.pageRows * pager.pageColumns);
    }
    
}
