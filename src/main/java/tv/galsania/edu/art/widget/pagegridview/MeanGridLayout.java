/*
 * Lays out one pager page as a grid whose cells share the width equally, with each cell's height a
 * fixed multiple of its width, and steers D-pad focus across page edges. Two static indices are
 * shared by every instance. GridViewPager records the focused child's index through
 * setLastFocusIndex before it pages, and the next grid to take focus uses it to pick a child in
 * the same column, then clears it. A right press moves through children in index order and, after
 * the last child, advances the pager. A down press on the last page, or an up press on the first
 * page when focusWrap is set, is consumed.
 */
package tv.galsania.edu.art.widget.pagegridview;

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
     * When true, an up press with no focusable view above it on the first page is consumed.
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
     * Static, so shared by every grid of this class; -1 means nothing is recorded.
     */
    private static int lastFocusIndex = -1;
    private static int nextFocusIndex = -1;

    /**
     * Ignored while nextFocusIndex is set, which the right-key handler does just before it
     * advances the pager.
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

        // Does not run GridLayout's own measuring: each child is measured directly and this view
        // takes the full spec sizes. For example, width 1000, padding 20+20 and 4 columns give a
        // cell of 240; margins of 10+10 make a child 220 wide and (int)(1.12×220) = 246 high.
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
            // getChildMeasureSpec lets the child's layout size take precedence: match_parent keeps
            // the exact cell size, wrap_content turns it into an upper bound, and a fixed size is
            // used as given.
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
            if (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) {
                int index = lastFocusIndex;
                int total = getChildCount();
                int column = getColumnCount();
                if (index >= 0 && total != 0) {
                    int des = -1;
                    if (direction == View.FOCUS_DOWN) {
                        // For example, with 4 columns and last index 6, entering downward gives 6
                        // % 4 = 2; with only 2 children, it clamps to 1.
                        des = index % column;
                        if (des >= total) {
                            des = total - 1;
                        }
                    } else if (direction == View.FOCUS_UP) {
                        int max = total - 1;
                        int line = max / column;
                        des = line * column + Math.min(max % column, index % column);
                    }
                    v = getChildAt(des);
                }
                if (v != null) {
                    v.requestFocus();
                }
            }
            // Cleared so that a later focus entry without a page change falls back to the first
            // child.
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
        // A right press moves to the next index, so focus passes from the end of one row to the
        // start of the next.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View v = getFocusedChild();
            if (v != null) {
                int index = indexOfChild(v);
                if (index + 1 < getChildCount()) {
                    View next = getChildAt(index + 1);
                    next.requestFocus();
                    return true;
                }
                // Set before paging so that setLastFocusIndex calls are ignored until the next
                // grid takes focus and resets it to -1.
                setNextFocusIndex(0);
                if (pager != null) {
                    int pc = pager.getAdapter().getCount();
                    int cur = pager.getCurrentItem();
                    // On the last page the key falls through to the default handling.
                    if (cur + 1 < pc) {
                        pager.setCurrentItem(cur + 1);
                        return true;
                    }
                }

            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

            if (focusWrap) {
                View v = getFocusedChild();
                if (v != null) {
                    View next = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_UP);
                    // On the first page, when no focusable view lies above inside this grid, the
                    // key is consumed.
                    if (next == null) {
                        int cur = pager.getCurrentItem();
                        if (cur == 0) {
                            return true;
                        }
                    }
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            View v = getFocusedChild();
            if (v != null) {
                View next = FocusFinder.getInstance().findNextFocus(this, v, View.FOCUS_DOWN);
                // The same check downward on the last page, applied whether or not focusWrap is
                // set.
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
