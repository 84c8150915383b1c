/*
 * Shows one page of a paged grid of adapter-built cells and turns pages with the D-pad. setAdapter
 * builds the cells once and links the grid and the adapter to each other. After that, the adapter
 * answers page questions through access$700, access$800 and getPageItemCount. A right or left
 * press that finds no focusable neighbour inside the grid turns the page, runs animateItems and
 * moves focus to a chosen cell.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import tv.galsania.edu.art.util.ViewListenerDispatcher;

public class AnimGridView extends android.support.v7.widget.GridLayout {
    private AnimGridAdapter adapter;
    int slideDuration = 200;
    int fadeDuration = 200;
    int spacing = 10;
    public boolean locked;
    private DataSetObserver dataObserver = new GridDataObserver(this);

    ViewListenerDispatcher scrollHelper = new ViewListenerDispatcher();
    PageListener pageListener;

    public AnimGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGrid();
    }

    public AnimGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGrid();
    }

    /**
     * 5 columns by 2 rows gives the 10 cells that setAdapter builds and animateItems walks; both
     * read these counts back, so changing them here changes the page size.
     */
    private void initGrid() {
        setColumnCount(5);
        setRowCount(2);
    }

    /**
     * Calls the adapter's access$100 with the direction for each cell index from 0 to
     * columns*rows-1.
     */
    final void animateItems(int direction) {
        for (int n = 0; n < getColumnCount() * getRowCount(); n++) {
            AnimGridAdapter.access$100(adapter, direction, n);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (locked)
                    return true;
                View focusedView = getFocusedChild();
                if (focusedView != null) {
                    // A neighbour inside this grid means the press is ordinary focus movement;
                    // only at the right edge is a page turn tried.
                    View nextFocusView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_RIGHT);
                    if (nextFocusView != null)
                        return super.dispatchKeyEvent(event);
                    boolean pageChanged = false;
                    adapter.onPageChanged();
                    focusedView = getFocusedChild();
                    if (focusedView != null)
                        if (AnimGridAdapter.access$700(adapter)) {
                            animateItems(View.FOCUS_RIGHT);
                            int pageItemCount = adapter.getPageItemCount();
                            // 翻到下一页,焦点移到同一行的第一项
                            int count = 0;
                            // Focus goes to the first cell of the row it left: with 5 columns,
                            // focus on index 9 and a new page of 8 items gives index 5; a page of
                            // 3 items has no second row, so index 0.
                            if (indexOfChild(focusedView) >= getColumnCount() && getColumnCount() < pageItemCount)
                                count = getColumnCount();
                            View child = getChildAt(count);
                            if (child != null)
                                child.requestFocus();
                            pageChanged = true;
                        }
                    if (pageChanged)
                        return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (locked)
                    return true;
                View focusedView = getFocusedChild();
                if (focusedView != null) {
                    View nextFocusView = FocusFinder.getInstance().findNextFocus(this, focusedView, View.FOCUS_LEFT);
                    if (nextFocusView != null)
                        return super.dispatchKeyEvent(event);
                    boolean pageChanged = false;
                    focusedView = getFocusedChild();
                    if (focusedView != null)
                        if (AnimGridAdapter.access$800(adapter)) {
                            animateItems(View.FOCUS_LEFT);
                            int pageItemCount = adapter.getPageItemCount();
                            // 翻到上一页,焦点移到同一行的最后一项
                            int fIndex = indexOfChild(focusedView) < getColumnCount() ? getColumnCount() - 1 : pageItemCount - 1;
                            View child = getChildAt(fIndex);
                            if (child != null)
                                child.requestFocus();
                            pageChanged = true;
                        }
                    if (pageChanged)
                        return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any of the adapter's page runnables still queued on this view so they can't run
        // after detach.
        removeCallbacks(adapter.nextPageRunnable);
        removeCallbacks(adapter.prevPageRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Child size comes from the width alone: 1000 px wide, no padding and 5 columns gives 200
        // per column; 10 px side margins leave 180 wide and (int)(180 * 1.12) = 201 high.
        int columnWidth = (parentWidth - getPaddingLeft() - getPaddingRight()) / getColumnCount();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth - lp.leftMargin - lp.rightMargin,
                MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec((int) ((columnWidth - lp.leftMargin - lp.rightMargin) * 1.12f),
                MeasureSpec.EXACTLY);
            // A fixed lp.width or lp.height overrides these sizes, and WRAP_CONTENT turns the size
            // into an upper bound.
            int measuredWidthSpec = getChildMeasureSpec(childWidthSpec, 0, lp.width);
            int measuredHeightSpec = getChildMeasureSpec(childHeightSpec, 0, lp.height);
            view.measure(measuredWidthSpec, measuredHeightSpec);
        }
        // The grid takes the full size offered by the parent spec whatever its mode, and
        // GridLayout's own measuring is bypassed.
        setMeasuredDimension(parentWidth, parentHeight);
    }

    public void setAdapter(AnimGridAdapter adapter) {
        // Only the first adapter is taken; later calls do nothing.
        if (this.adapter == null) {
            this.adapter = adapter;
            adapter.gridView = this;
            adapter.registerDataSetObserver(dataObserver);
            adapter.items.clear();
            removeAllViews();
            for (int n = 0; n < getColumnCount() * getRowCount(); n++) {
                View view = adapter.getView(n, null, this);
                addView(view);
                // Every view from getView must carry an ItemHolder tag; items ends up holding the
                // holders in child order.
                ItemHolder holder = (ItemHolder) view.getTag();
                adapter.items.add(holder);
            }
            if (getParent() instanceof FocusSlideLayout)
                ((FocusSlideLayout) getParent()).onChildrenAdded();
            animateItems(View.FOCUS_RIGHT);
        }
    }

    public void setOnPageChangeListener(PageListener listener) {
        this.pageListener = listener;
    }
}
