/*
 * Supplies a new PageFragment for each page of the pager's grid.
 */
package tv.galsania.edu.art.widget.pagegridviewhorizontal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class PageAdapter extends FragmentStatePagerAdapter {

    final GridViewPager pager;

    public PageAdapter(GridViewPager pager, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.pager = pager;
    }

    public final Fragment getItem(int i) {
        return PageFragment.newInstance(pager, pager.adapter, i, pager.pageColumns, pager.pageRows, pager.edgeFocusEnabled);
    }

    public final int getCount() {
        // Ceiling division of items by cells per page: 13 items on 2 rows of 3 give (13 + 5) / 6 =
        // 3 pages, and 0 items give 0 pages.
        return (pager.adapter.getCount() + pager.pageRows * pager.pageColumns - 1) / (pager.pageRows * pager.pageColumns);
    }

}
