/* Stand-in for SmoothAppBarLayout's ObservableFragment: a page whose scroll the app bar follows. */
package me.henrytao.smoothappbarlayout.base;

import android.view.View;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public interface ObservableFragment {
    View getScrollTarget();

    boolean onOffsetChanged(SmoothAppBarLayout appBarLayout, View target, int offset);
}
