package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import tv.galsania.edu.art.util.Logger;

/**
 * RecyclerView that shows its items in pages
 * <p>
 * use it with PageLayoutManager
 */
public class PageRecyclerView extends RecyclerView {

    PageChangeListener pageChangeListener;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Never scrolls to bring a child rectangle on screen
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        return true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * No focus search while the list is scrolling
     */
    @Override
    public View focusSearch(View focused, int direction) {
        // Returning null while scrolling stops focus from jumping to views that are still moving.
        if (getScrollState() != SCROLL_STATE_IDLE) {
            return null;
        }
        View ret = super.focusSearch(focused, direction);
        if (ret == focused) {
            Logger.d("PageRecyclerView", "focus searched");
        }
        return ret;
    }

    /**
     * @return the index of the current page
     */
    public int getCurrentPage() {
        int idx = -1;
        LayoutManager mLayoutManager = getLayoutManager();
        if (mLayoutManager instanceof LinearLayoutManager) {
            try {
                // A NullPointerException here is treated like "no visible position".
                idx = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            } catch (NullPointerException e) {
                idx = -1;
            }
            // With no visible position, an adapter that has items counts as being on page 0; an
            // empty one gives -1.
            if (idx == -1) {
                if (getAdapter().getItemCount() > 0) {
                    return 0;
                }
                return -1;
            } else {
                // Assumes the layout manager is a PageLayoutManager; another LinearLayoutManager
                // would throw a ClassCastException. Example: position 25 with 2 rows and 4 columns
                // gives 25/2/4 = page 3.
                int row = ((PageLayoutManager) getLayoutManager()).rowCount;
                int column = ((PageLayoutManager) getLayoutManager()).columnCount;
                return idx / row / column;
            }
        }
        return -1;
    }

    /**
     * @return the pages of the recyclerview
     */
    public int getPageCount() {
        int itemOnOnePage = ((PageLayoutManager) getLayoutManager()).rowCount
                * ((PageLayoutManager) getLayoutManager()).columnCount;
        int itemInTotal = getAdapter().getItemCount();
        // A partly filled last page counts as a page: 10 items at 8 per page gives 2. A row
        // or column count of 0 throws.
        return (itemInTotal + itemOnOnePage - 1) / itemOnOnePage;
    }
    
    public void setOnPageChangeListener(PageChangeListener listener) {
    	pageChangeListener = listener;
    }
}
