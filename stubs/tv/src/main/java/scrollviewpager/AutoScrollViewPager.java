/*
 * Stand-in for scrollviewpager's AutoScrollViewPager: a ViewPager that turns to the next page
 * every interval once startAutoScroll is called (held while a finger is on it). An adapter that
 * only makes views (ItemViewFactory) is shown as an endless loop of its pages; getAdapter still
 * gives that adapter, and its notifyDataSetChanged reaches the pager.
 */
package scrollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import scrollviewpager.adapter.ItemViewFactory;
import scrollviewpager.adapter.RecyclingPagerAdapter;

public class AutoScrollViewPager extends ViewPager {
    private long interval = 3000;
    private boolean autoScroll;
    private PagerAdapter adapter;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter shown = AutoScrollViewPager.super.getAdapter();
            if (shown != null && shown.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % shown.getCount(), true);
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(next);
    }

    private void schedule() {
        removeCallbacks(next);
        if (autoScroll) {
            postDelayed(next, interval);
        }
    }

    /** The number of real pages: a looped adapter's own count. */
    public int getRealCount() {
        if (adapter instanceof RecyclingPagerAdapter) {
            return ((RecyclingPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        if (adapter instanceof ItemViewFactory && !(adapter instanceof RecyclingPagerAdapter)) {
            final LoopAdapter loop = new LoopAdapter(adapter, (ItemViewFactory) adapter);
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    loop.notifyDataSetChanged();
                }
            });
            super.setAdapter(loop);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    /** The factory's pages over and over: page p shows the factory's view of p. */
    private static class LoopAdapter extends RecyclingPagerAdapter {
        private final PagerAdapter counter;
        private final ItemViewFactory factory;

        LoopAdapter(PagerAdapter counter, ItemViewFactory factory) {
            this.counter = counter;
            this.factory = factory;
        }

        @Override
        public int getCount() {
            return counter.getCount() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public int getRealCount() {
            return counter.getCount();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return factory.getView(position, convertView, parent);
        }
    }
}
