/*
 * Measures one page as a grid of equal-width cells whose height is scale times the width, and
 * decides where D-pad focus goes when it enters or tries to leave a page sideways. A static
 * lastFocusIndex, written by GridViewPager before it changes page, lets the next grid put focus in
 * the same row, at the first or last cell depending on direction, before being cleared. A right
 * press at the right edge of the last page is consumed. A left press at the left edge of the first
 * page is consumed only when focusWrap is set.
 */
package tv.galsania.edu.art.widget.pagegridviewhorizontal;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class MeanGridLayout extends GridLayout {

    private static final String TAG = MeanGridLayout.class.getName();

    /**
     * When true, a left press with nothing to its left on the first page is consumed.
     */
    boolean focusWrap = false;
    GridViewPager pager;

    public MeanGridLayout(Context context) {
        super(context);
    }

    public MeanGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeanGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shared by every grid of this class; -1 means no recorded index.
     */
    private static int lastFocusIndex = -1;
    private static int nextFocusIndex = -1;

    /**
     * While nextFocusIndex is not -1, the new index is dropped and the earlier record is kept.
     */
    static void setLastFocusIndex(int index) {
        Log.v(TAG, "setLastFocusIndex " + index);
        if (nextFocusIndex == -1) {
            lastFocusIndex = index;
        }
    }

    static void setNextFocusIndex(int index) {
        nextFocusIndex = index;
    }

    private float scale = 1.12f;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Does not run GridLayout's own measuring: cell width is the padded width divided by the
        // column count, and each child is measured exactly to that width minus its margins, with
        // height scale times that width. This view takes the full spec sizes as its own.
        int widthSize = MeanGridLayout.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeanGridLayout.MeasureSpec.getSize(heightMeasureSpec);

        int contentWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int contentHeight = heightSize - getPaddingTop() - getPaddingBottom();

        int columns = getColumnCount();

        int itemSize = contentWidth / columns;

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int widthSpec = MeanGridLayout.MeasureSpec.makeMeasureSpec(itemSize - lp.leftMargin - lp.rightMargin, MeanGridLayout.MeasureSpec.EXACTLY);
            // A child's own layout width or height still takes precedence: match_parent keeps the
            // cell size, wrap_content caps at it, and a fixed size is used as given.
            widthSpec = MeanGridLayout.getChildMeasureSpec(widthSpec, 0, lp.width);

            int heightSpec = MeanGridLayout.MeasureSpec.makeMeasureSpec((int)(scale * (itemSize - lp.leftMargin - lp.rightMargin)), MeanGridLayout.MeasureSpec.EXACTLY);
            heightSpec = MeanGridLayout.getChildMeasureSpec(heightSpec, 0, lp.height);

            child.measure(widthSpec, heightSpec);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        Log.v(TAG, "request focus, lastfocusindex=" + lastFocusIndex);
        nextFocusIndex = -1;
        if (lastFocusIndex != -1) {
            View v = null;
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                int index = lastFocusIndex;
                int total = getChildCount();
                int column = getColumnCount();
                if (index >= 0 && total != 0) {
                    int des = -1;
                    // Moving right enters at the first cell of the recorded row, and moving left
                    // at that row's last cell, clamped to the last child. For example, with 4
                    // columns and index 6: right gives 4; left gives 7, or 5 when only 6 children
                    // exist.
                    if (direction == View.FOCUS_RIGHT) {
                        des = (index / column) * column;
                        if (des >= total) {
                            des = total - 1;
                        }
                    } else if (direction == View.FOCUS_LEFT) {
                        des = (index / column) * column + column - 1;
                        if (des >= total) {
                            des = total - 1;
                        }
                    }
                    v = getChildAt(des);
                }
                if (v != null) {
                    v.requestFocus();
                }
            }
            // Cleared so that a later focus entry without a page change starts at the first child.
            lastFocusIndex = -1;
            return true;
        }
        View current = getChildAt(0);
        if (current != null) {
            if (current.requestFocus()) {
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (focusWrap) {
                View v = getFocusedChild();
                if (v != null) {
                    View next = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_LEFT);
                    // No focusable view to the left inside this grid on the first page, so the key
                    // is consumed.
                    if (next == null) {
                        int cur = pager.getCurrentItem();
                        if (cur == 0) {
                            return true;
                        }
                    }
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View v = getFocusedChild();
            if (v != null) {
                View next = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_RIGHT);
                // No focusable view to the right on the last page, so the key is consumed whether
                // or not focusWrap is set; otherwise default handling applies.
                if (next == null) {
                    int cur = pager.getCurrentItem();
                    if (cur + 1 >= pager.getAdapter().getCount()) {
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void setScale(float s) {
        scale = s;
    }

}
