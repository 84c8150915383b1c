/*
 * Stand-in for SmoothAppBarLayout on the TV: an AppBarLayout that keeps the pages of the pager
 * beside it in step with its offset; when the pager shows a page, the page's scrolling view is
 * scrolled to the part of the bar that is scrolled away (PagerAdapter.OnSyncOffsetRunnable).
 */
package me.henrytao.smoothappbarlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SmoothAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {
    private int offset;

    public SmoothAppBarLayout(Context context) {
        this(context, null);
    }

    public SmoothAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        offset = -verticalOffset;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final ViewPager pager = findPager((ViewGroup) getParent());
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (pager.getAdapter() instanceof PagerAdapter.OnSyncOffsetRunnable) {
                        ((PagerAdapter.OnSyncOffsetRunnable) pager.getAdapter()).onSyncOffset(position, offset, null);
                    }
                }
            });
        }
    }

    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup && !(child instanceof AppBarLayout)) {
                ViewPager pager = findPager((ViewGroup) child);
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
