/*
 * Stand-in for SmoothAppBarLayout: an AppBarLayout that the scrolling page keeps in step; the
 * offset follows the page's scroll target through base.Utils.syncOffset.
 */
package me.henrytao.smoothappbarlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class SmoothAppBarLayout extends AppBarLayout {
    private int offset;

    public SmoothAppBarLayout(Context context) {
        super(context);
    }

    public SmoothAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentOffset() {
        return offset;
    }

    public void syncOffset(int newOffset) {
        offset = Math.max(-getTotalScrollRange(), Math.min(0, newOffset));
        setTranslationY(offset);
    }
}
