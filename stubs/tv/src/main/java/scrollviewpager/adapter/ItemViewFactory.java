/*
 * Stand-in for scrollviewpager's ItemViewFactory: a pager adapter that makes each page's view
 * (getView, given a view to reuse or null); AutoScrollViewPager shows its pages in an endless loop.
 */
package scrollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewFactory {
    View getView(int position, View convertView, ViewGroup parent);
}
