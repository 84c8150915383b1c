/*
 * Stand-in for SmoothAppBarLayout's PagerAdapter: the pages of a pager under the app bar name
 * their scrolling view, and scroll it to the bar's offset when the pager shows them
 * (SmoothAppBarLayout asks them).
 */
package me.henrytao.smoothappbarlayout;

import android.view.View;

public interface PagerAdapter {
    View getScrollView(int position);

    interface OnSyncOffsetRunnable {
        void onSyncOffset(int position, int offset, Runnable onFinish);
    }
}
