/*
 * Shows one page of the pager's adapter items in a grid and rebuilds it on refresh. onCreateView
 * inflates the page and sets the grid from the pager's scale, size and edge-focus flag, then calls
 * refreshItems. refreshItems clears the grid, asks the adapter for the page's views and puts focus
 * back on the cell that held it.
 */
package tv.galsania.edu.art.widget.pagegridviewhorizontal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.FocusSlideLayout;

/**
 * A single page of the grid; its pager and adapter are set through newInstance, its page number
 * also through arguments, so that a page the system re-creates finds them again.
 */
public final class PageFragment extends Fragment {

    MeanGridLayout grid;
    FocusSlideLayout slideLayout;
    boolean edgeFocusEnabled;
    private GridViewPager pager;
    private BaseAdapter adapter;
    private int pageIndex;
    private int columns = 1;
    private int rows = 1;

    public static PageFragment newInstance(GridViewPager pager, BaseAdapter adapter, int pageIndex, int columns, int rows, boolean edgeFocusEnabled) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // Only the page number goes into the arguments, while pager and adapter live in fields
        // that a re-created fragment lacks until onCreateView.
        args.putInt("page", pageIndex);
        fragment.setArguments(args);
        fragment.pager = pager;
        fragment.adapter = adapter;
        fragment.pageIndex = pageIndex;
        fragment.columns = columns;
        fragment.rows = rows;
        fragment.edgeFocusEnabled = edgeFocusEnabled;
        return fragment;
    }

    public final void refreshItems() {
        if (slideLayout != null) {
            slideLayout.showSlide(false);
        }
        // grid is set in onCreateView, which fills the page itself; before it there is nothing to do.
        if (grid == null) {
            return;
        }
        // The focused cell's position is read before removeAllViews, because the views that held
        // focus are gone after it; -1 means no child had focus.
        int index = -1;
        View focusChild = grid.getFocusedChild();
        if(focusChild != null){
            index = grid.indexOfChild(focusChild);
        }
        grid.removeAllViews();
        if (adapter instanceof GridPageSource) {
            GridPageSource gridPageSource = (GridPageSource) adapter;

            int position = gridPageSource.getPageStart();
            int count = gridPageSource.getPageItemCount();
            for (int i = 0; i < count; i++) {
                View view = adapter.getView(position + i, null, grid);
                // The item keeps its own margins, and its cell comes from the source's column and
                // row index.
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams());
                layoutParams.columnSpec = GridLayout.spec(gridPageSource.getColumnIndex());
                layoutParams.rowSpec = GridLayout.spec(gridPageSource.getRowIndex());
                grid.addView(view, layoutParams);
            }

        } else {
            // Page p starts at item p*columns*rows: page 2 with 3 columns and 2 rows starts at
            // item 12 and takes at most 6 items, stopping early at the adapter's count.
            int position = pageIndex * columns * rows;
            int max = columns * rows;
            for (int i = 0; i < max && position < adapter.getCount(); i++, position++) {
                View view = adapter.getView(position, null, grid);
                grid.addView(view);
                if(adapter instanceof ItemViewCallback){
                    ((ItemViewCallback) adapter).onItemViewCreated(view);
                }
            }
        }

        if (slideLayout != null) {
            slideLayout.onChildrenAdded();
        }
        if (index == -1) {
            if (slideLayout != null) {
                slideLayout.showSlide(false);
            }
        } else {
            View view = grid.getChildAt(index);
            // If the page now has fewer items than the old focus index, focus goes to the last
            // cell; an empty page hides the slide instead.
            if (view == null && grid.getChildCount() > 0) {
                view = grid.getChildAt(grid.getChildCount() - 1);
            }

            if (view != null) {
                // Posting lets the new views be laid out before they take focus.
                view.post(new FocusRunnable(this, view));
            } else if (slideLayout != null) {
                slideLayout.showSlide(false);
            }

        }
    }

    /**
     * Builds the page layout and fills it right away, so grid is ready before any refresh. A page
     * the system re-created takes its pager from its container, the pager, and its page number
     * from the arguments.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (pager == null) {
            // The container is cast to GridViewPager, so such a page must be hosted directly in
            // one.
            pager = (GridViewPager) viewGroup;
            adapter = pager.adapter;
            pageIndex = getArguments().getInt("page");
            columns = pager.pageColumns;
            rows = pager.pageRows;
            edgeFocusEnabled = pager.edgeFocusEnabled;
        }
        // pager.autoSize picks one of two layouts; each must hold a MeanGridLayout with id grid,
        // and the slide layout may be absent because every use is null-checked.
        View view = layoutInflater.inflate(pager.autoSize ? R.layout.page_personal_center_grid_horizontal : R.layout.page_personal_center_grid_noshine_horizontal, viewGroup, false);
        grid = (MeanGridLayout) view.findViewById(R.id.grid);
        grid.setScale(pager.scale);
        grid.setColumnCount(columns);
        grid.setRowCount(rows);
        grid.pager = pager;
        grid.focusWrap = edgeFocusEnabled;
        slideLayout = (FocusSlideLayout) view.findViewById(R.id.slideLayout);
        refreshItems();
        return view;
    }

}
