/* Stand-in for SmoothAppBarLayout's ObservablePagerAdapter: the pages of a pager under the bar. */
package me.henrytao.smoothappbarlayout.base;

public interface ObservablePagerAdapter {
    ObservableFragment getObservableFragment(int position);
}
