/*
 * Reports a VerticalViewPager to accessibility services as a ViewPager and handles their forward
 * and backward scroll actions. The view counts as scrollable when pageAdapter exists and
 * pageAdapter.c() returns more than 1. Each scroll action is offered, and later performed, only
 * when canScrollPage allows that direction, and performing one moves currentItem by one through
 * setCurrentItem.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    
    final VerticalViewPager pager;

    PagerAccessibilityDelegate(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    private boolean isScrollable() {
        return pager.pageAdapter != null && pager.pageAdapter.c() > 1;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        // Gives services the stock ViewPager class name in place of the custom class.
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(isScrollable());
        if (pager.canScrollPage(1)) {
            // 4096 and 8192 are the standard scroll-forward and scroll-backward action ids, each
            // added only when canScrollPage allows that direction.
            info.addAction(4096);
        }
        if (pager.canScrollPage(-1)) {
            info.addAction(8192);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // The base delegate handles the action first; only actions it declines reach the scroll
        // cases.
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        switch (i) {
            case 4096:
                // Checks the direction again when the action runs, returning false when no move is
                // possible.
                if (pager.canScrollPage(1)) {
                    pager.setCurrentItem(pager.currentItem + 1);
                    return true;
                }
                return false;
            case 8192:
                if (pager.canScrollPage(-1)) {
                    pager.setCurrentItem(pager.currentItem - 1);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(ViewPager.class.getName());
        event.setScrollable(isScrollable());
        // 4096 is the view-scrolled event type; such events get the page count and report the
        // current page as both the from and to index.
        if (event.getEventType() == 4096 && pager.pageAdapter != null) {
            event.setItemCount(pager.pageAdapter.c());
            event.setFromIndex(pager.currentItem);
            event.setToIndex(pager.currentItem);
        }
    }
}
