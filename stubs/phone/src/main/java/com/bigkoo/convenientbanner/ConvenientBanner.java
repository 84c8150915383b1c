/*
 * Stand-in for ConvenientBanner: a looping picture pager. setPages gives it what makes a page and
 * the page data, startTurning turns the pages every interval, a tap reports the page's position.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public interface Holder<T> {
        View makePage(Context context, int position, T data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private final Handler handler = new Handler();
    private final List<T> data = new ArrayList<>();
    private Holder<T> holder;
    private OnItemClickListener listener;
    private long interval;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!data.isEmpty()) {
                // The index wraps with % data.size(), so after the last page the pager scrolls
                // back across every page to page 0, whereas the library's banner loops on past the
                // end without that backward run.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(Holder<T> holder, List<T> pages) {
        this.holder = holder;
        data.clear();
        data.addAll(pages);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = ConvenientBanner.this.holder.makePage(getContext(), position, data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ConvenientBanner<T> startTurning(long interval) {
        stopTurning();
        this.interval = interval;
        handler.postDelayed(turn, interval);
        return this;
    }

    public void stopTurning() {
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }
}
