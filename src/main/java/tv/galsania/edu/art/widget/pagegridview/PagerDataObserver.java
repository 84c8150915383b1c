/*
 * Sends both data-change and invalidation callbacks to the pager's onDataSetChanged, so the two
 * are handled the same way.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.database.DataSetObserver;

final class PagerDataObserver extends DataSetObserver {
    
    final VerticalViewPager pager;

    private PagerDataObserver(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }
    
    PagerDataObserver(VerticalViewPager verticalViewPager, byte b) {
        this(verticalViewPager);
    }

    @Override
    public final void onChanged() {
        pager.onDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.onDataSetChanged();
    }
}
