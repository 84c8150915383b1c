/*
 * Moves the home indicator view onto the last child currently shown in the gallery. While either
 * of that child's left or top is still 0, it treats layout as unfinished and tries again in 50 ms.
 */
package tv.galsania.edu.art.base;

import android.view.View;
import android.view.ViewGroup;

final class HomeAlignRunnable implements Runnable {
    final HomeFragment home;

    HomeAlignRunnable(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void run() {
        if (home.gallery.getChildCount() != 0) {
            View child = home.gallery.getChildAt(home.gallery.getChildCount() - 1);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) home.indicatorView.getLayoutParams();
            params.leftMargin = child.getLeft();
            params.topMargin = child.getTop();
            if (params.leftMargin == 0 || params.topMargin == 0) {
                // Reposts the fragment's shared alignRunnable, so it keeps retrying until both
                // values are non-zero; HomeFragment.onDestroyView removes any pending post.
                home.indicatorView.postDelayed(home.alignRunnable, 50);
            } else {
                home.indicatorView.setLayoutParams(params);
                home.indicatorView.requestLayout();
                home.indicatorView.invalidate();
            }
        }
    }
}
