/*
 * Stand-in for android-wheel's WheelView: a picker showing the item above, the current item and
 * the item below. A fling or a tap above or below the middle turns it by one; the scrolling
 * listeners (addScrollingListener adds one) hear the start and the end of each turn.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.a.ListWheelAdapter;

public class WheelView extends LinearLayout {
    private final List<kankan.wheel.widget.OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final GestureDetector gestures;
    private ListWheelAdapter<?> adapter;
    private int current;
    private int foreground;
    private boolean drawShadows = true;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                turn(e.getY() < getHeight() / 2f ? -1 : 1);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                turn(vy > 0 ? -1 : 1);
                return true;
            }
        });
    }

    public void setViewAdapter(ListWheelAdapter<?> adapter) {
        this.adapter = adapter;
        current = 0;
        refresh();
    }

    public ListWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        if (adapter != null && adapter.getItemsCount() > 0) {
            // An index out of range is clamped to the nearest item here, where the library's
            // non-cyclic wheel ignores it and keeps the current item.
            current = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        }
        refresh();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * The resource is only stored and never drawn, unlike the library, which paints the foreground
     * over the middle item.
     */
    public void setWheelForeground(int resource) {
        foreground = resource;
    }

    /**
     * The flag is stored but no shadows are drawn either way.
     */
    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
    }

    public void addScrollingListener(kankan.wheel.widget.OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void turn(int by) {
        if (adapter == null) {
            return;
        }
        int next = current + by;
        if (next < 0 || next >= adapter.getItemsCount()) {
            return;
        }
        for (kankan.wheel.widget.OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingStarted(this);
        }
        current = next;
        refresh();
        for (kankan.wheel.widget.OnWheelScrollListener l : scrollingListeners) {
            l.onScrollingFinished(this);
        }
    }

    private void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Only three rows are built, so a visible-items setting like the library's has no effect.
        for (int i = current - 1; i <= current + 1; i++) {
            android.widget.TextView row = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i) : adapter.getItem(-1);
            row.setAlpha(i == current ? 1f : 0.4f);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
