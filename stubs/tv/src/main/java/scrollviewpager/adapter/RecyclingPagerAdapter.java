/*
 * Stand-in for scrollviewpager's RecyclingPagerAdapter: a pager adapter whose pages are views
 * from getView, handed a view of a page taken down earlier to reuse; getRealCount is the number of
 * real pages when getCount loops over them.
 */
package scrollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public abstract class RecyclingPagerAdapter extends PagerAdapter implements ItemViewFactory {
    private final ArrayDeque<View> recycled = new ArrayDeque<View>();

    public int getRealCount() {
        return getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        recycled.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
