/*
 * Stand-in for SmoothAppBarLayout's Utils: syncOffset scrolls the page's scroll target to match
 * the app bar offset, when the target is the page's own.
 */
package me.henrytao.smoothappbarlayout.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class Utils {
    public static boolean syncOffset(SmoothAppBarLayout appBarLayout, View target, int offset, View scrollTarget) {
        if (scrollTarget == null || target != scrollTarget) {
            return false;
        }
        appBarLayout.syncOffset(-offset);
        if (scrollTarget instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) scrollTarget;
            list.scrollBy(0, offset - list.computeVerticalScrollOffset());
        } else {
            scrollTarget.scrollTo(0, offset);
        }
        return true;
    }
}
