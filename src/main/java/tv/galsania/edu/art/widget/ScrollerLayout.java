/*
 * Lays out BaseScroller pages in one horizontal row and slides between them with a Scroller. A
 * page that gains focus calls scrollToPage. That method adds up the scroll widths of the pages
 * before it to get the target x, then starts a scroll from the scroller's last final x.
 * computeScroll moves the content each frame. When the scroll ends, it turns the old page's
 * visible state off, makes the target the current page, turns that page's state on and tells the
 * page listener. focusSearch lets left and right key moves cross to the next page only when the
 * current page allows it.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;

public class ScrollerLayout extends LinearLayout implements View.OnFocusChangeListener {
    /**
     * Page whose visible state is on. It changes only in computeScroll when a scroll ends, so
     * during a scroll it still names the page being left.
     */
    private int currentPage;
    /**
     * Page being scrolled to. scrollToPage and switchToPage set it at once and also use it to skip
     * a repeat request.
     */
    private int targetPage;
    private Scroller scroller;
    private PageSelectListener pageListener;

    public ScrollerLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Adds up getPageScrollWidth of every page before the given one. So page 0 starts at 0, and
     * page 2, after pages of 1660 and 1700, starts at 3360. The cast holds because addView admits
     * only BaseScroller children.
     */
    private int getPageStartX(int page) {
        int pagePixStartX = 0;
        for (int i = 0; i < page; i += 1) {
            View theChild = getChildAt(i);
            BaseScroller thePage=(BaseScroller)theChild;
            pagePixStartX += thePage.getPageScrollWidth();
        }
        return pagePixStartX;
    }

    /**
     * 返回一个view所在page
     *
     * @param view            要查找的view
     * @return 返回找到的page, 如果没找到返回 null
     */
    private BaseScroller findPage(View view) {
        if (view!=null) {
            if (view instanceof BaseScroller) {
                return (BaseScroller) view;
            } else {
                // Climbs the parents until it meets a BaseScroller ancestor. A parent that is not
                // a View, such as the view root, ends the climb with null.
                while (true) {
                    View parent = null;
                    if (view.getParent()instanceof View) {
                        parent = (View) view.getParent();
                    }
                    if (parent != null && !(parent instanceof BaseScroller)) {
                        view = parent;
                        continue;
                    }
                    return (parent == null ? null: (BaseScroller) parent);
                }
            }
        }
        return null;
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // Lets this layout be offered focus before its pages when focus moves into it.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    private void focusFirstChild(View parent) {
        // Focusables come in FOCUS_DOWN order. The first one is focused unless it is the page
        // itself, and an empty list does nothing.
        ArrayList<View> focusableviews = parent.getFocusables(FOCUS_DOWN);
        if (focusableviews.size()>0) {
            View firstFocusableView = focusableviews.get(0);
            if (firstFocusableView != parent) {
                firstFocusableView.requestFocus();
            }
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children that are not BaseScroller are dropped without being added. Each page takes its
        // own page width and reports focus changes to this layout, which is how focusing a page
        // starts the scroll to it.
        if (child instanceof BaseScroller) {
            super.addView(child, index, params);
            params.width=((BaseScroller) child).getPageWidth();
            child.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the scroll runs. postInvalidate asks for the next
        // frame, so this keeps being called until the scroll ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
            // The visible states are swapped and the listener told only on the frame where the
            // scroll ends, so the old page sees false before the new page sees true.
            if (scroller.isFinished()) {
                View theChild = getChildAt(currentPage);
                if (theChild!=null) {
                    if (theChild instanceof BaseScroller) {
                        ((BaseScroller) theChild).setVisibleState(false);
                    }
                }
                currentPage = targetPage;
                theChild = getChildAt(currentPage);
                if (theChild!=null) {
                    if (theChild instanceof BaseScroller) {
                        ((BaseScroller) theChild).setVisibleState(true);
                        if (pageListener != null) {
                            pageListener.onPageSelected(currentPage);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A left or right move whose natural target lies on another page sends focus to the
        // neighbouring page itself; that page's focus change then scrolls to it and focuses its
        // first child. Example: on page 1 of 3 moving right, pageNo becomes 2, and page 2 is
        // returned if page 1's canScrollRight is true. A move past either end, or a page that
        // refuses, returns null so focus stays where it is.
        View result = super.focusSearch(focused, direction);
        if (focused != null && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT)) {
            BaseScroller currentPage = findPage(focused);
            BaseScroller destPage = findPage(result);
            if (destPage != currentPage) {
                int pageNo = indexOfChild(currentPage);
                if (direction == FOCUS_LEFT) {
                    pageNo -= 1;
                } else if (direction == FOCUS_RIGHT) {
                    pageNo += 1;
                }
                if (pageNo >= 0 && pageNo < getChildCount()) {
                    if (((direction == FOCUS_LEFT) && currentPage.canScrollLeft()) ||
                            ((direction == FOCUS_RIGHT) && currentPage.canScrollRight())) {
                        result = getChildAt(pageNo);
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        } else if (result instanceof MyRadioButton) {
            if (result.getParent() instanceof MyRadioGroup) {
                MyRadioGroup radioGroup = (MyRadioGroup) result.getParent();
                result = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            }
        }
        return result;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // In the shown code this listener is set only in addView, so v is one of the pages.
            int whichPage = indexOfChild(v);
            scrollToPage(whichPage);
            focusFirstChild(v);
        }
    }

    public void scrollToPage(int whichPage) {
        // The check skips a repeat request while the same page is already the target, whether
        // shown or still scrolling in.
        if (targetPage != whichPage) {
            targetPage = whichPage;
            int x = getPageStartX(whichPage);
            // The scroll starts at the previous scroll's final x and runs for the Scroller's
            // default duration. Example: a final x of 0 and a target start of 1660 give a dx of
            // 1660.
            scroller.startScroll(scroller.getFinalX(), 0, x - scroller.getFinalX(), 0);
            invalidate();
        }
    }

    public void setOnPageListener(PageSelectListener pl) {
        pageListener = pl;
    }

    public void switchToPage(int whichPage) {
        if (targetPage != whichPage) {
            targetPage = whichPage;
            int distance = getPageStartX(whichPage) - scroller.getFinalX();
            // Works like scrollToPage but with duration 0, so the jump ends at the next
            // computeScroll, which still swaps visible states and calls the listener.
            scroller.startScroll(scroller.getFinalX(), 0, distance, 0, 0);
            invalidate();
        }
    }
}
