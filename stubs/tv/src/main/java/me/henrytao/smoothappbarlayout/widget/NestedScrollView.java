/*
 * Stand-in for SmoothAppBarLayout's NestedScrollView: the support library's nested scroll view,
 * the scrolling view of a page that has no list.
 */
package me.henrytao.smoothappbarlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends android.support.v4.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
