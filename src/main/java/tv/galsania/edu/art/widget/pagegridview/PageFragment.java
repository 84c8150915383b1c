/*
 * Shows one page of a GridViewPager's adapter as a grid of item views. newInstance hands the
 * pager, adapter, page number and grid size straight to the fragment. onCreateView inflates the
 * page layout, sets up the MeanGridLayout and calls refreshItems, which replaces every child with
 * fresh views from the adapter. Across that rebuild it keeps the focused slot index and posts a
 * PageFocusTask to restore focus there, or on the last child. An adapter that implements
 * PageLayoutProvider chooses the page's items and cell specs instead of the page number.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.FocusSlideLayout;

public final class PageFragment extends Fragment {

    private GridViewPager pager;
    boolean edgeFocusEnabled;
            
    private BaseAdapter adapter;
    private int pageIndex;
    /**
     * Grid size defaults to one by one until newInstance or onCreateView sets it.
     */
    private int columns = 1;
    private int rows = 1;
    
    MeanGridLayout gridLayout;
    FocusSlideLayout slideLayout;
    
    public static PageFragment newInstance(GridViewPager pager, BaseAdapter adapter, int page, int nc, int nr, boolean edgeFocusEnabled) {
        PageFragment frag = new PageFragment();
        Bundle args = new Bundle();
        // Only the page number goes into the arguments; the pager, adapter and grid size live in
        // fields only, so a re-created fragment recovers them in onCreateView.
        args.putInt("page", page);
        frag.setArguments(args);
        frag.pager = pager;
        frag.adapter = adapter;
        frag.pageIndex = page;
        frag.columns = nc;
        frag.rows = nr;
        frag.edgeFocusEnabled = edgeFocusEnabled;
        return frag;
    }
    
    /**
     * Does nothing before the view is created; onCreateView fills the page then.
     */
    public final void refreshItems() {
        if (gridLayout == null) {
            return;
        }
        // Turns the slide off while the grid is emptied and rebuilt.
        if (slideLayout != null) {
            slideLayout.showSlide(false);
        }
        // Stores the focused child's slot index, not the view, because every child is replaced
        // below; -1 means no child had focus.
        int lastFocusIndex = -1;
        View focusedChild = gridLayout.getFocusedChild();
        if (focusedChild != null) {
            lastFocusIndex = gridLayout.indexOfChild(focusedChild);
        }
        gridLayout.removeAllViews();
        // A PageLayoutProvider adapter picks its own start index and item count, ignoring
        // pageIndex, rows and columns, and gives each item the same column and row spec.
        if (adapter instanceof PageLayoutProvider) {
            PageLayoutProvider offsetLayoutProvider = (PageLayoutProvider) adapter;
            int nextIndex = offsetLayoutProvider.getStartIndex();
            int itemCount = offsetLayoutProvider.getPageItemCount();
            for (int i = 0; i < itemCount; i++) {
                View itemView = adapter.getView(nextIndex + i, null, gridLayout);
                // Copies the item's margins into GridLayout params, so each item view must already
                // carry MarginLayoutParams or the cast fails.
                GridLayout.LayoutParams lps = new GridLayout.LayoutParams((ViewGroup.MarginLayoutParams) itemView.getLayoutParams());
                lps.columnSpec = GridLayout.spec(offsetLayoutProvider.getColumnAlignment());
                lps.rowSpec = GridLayout.spec(offsetLayoutProvider.getRowAlignment());
                gridLayout.addView(itemView, lps);
            }
        } else {
            // Page 2 of a 3x4 grid starts at item 2 * 3 * 4 = 24 and takes up to 12 items,
            // stopping at the adapter's end, so the last page may be partly filled.
            int startIndex = pageIndex * rows * columns;
            for (int i = 0; i < rows * columns && startIndex < adapter.getCount(); i++) {
                // Passes null as convertView since the old children were already removed.
                View itemView = adapter.getView(startIndex, null, gridLayout);
                gridLayout.addView(itemView);
                if (adapter instanceof SelectableAdapter) {
                }
                startIndex++;
            }
        }
        
        // Notifies the slide layout only after all children are in place.
        if (slideLayout != null) {
            slideLayout.onChildrenAdded();
        }
        
        // With no earlier focus, the slide stays off and nothing is given focus.
        if (lastFocusIndex == -1) {
            if (slideLayout != null) {
                slideLayout.showSlide(false);
            }
        } else {
            View nextFocusView = gridLayout.getChildAt(lastFocusIndex);
            // If fewer items remain than the old slot, for example focus was on slot 5 and 3 items
            // remain, focus moves to the last child, slot 2.
            if (nextFocusView == null && gridLayout.getChildCount() > 0) {
                nextFocusView = gridLayout.getChildAt(gridLayout.getChildCount() - 1);
            }
            // An empty page leaves nothing to focus.
            if (nextFocusView == null) {
                if (slideLayout != null) {
                    slideLayout.showSlide(false);
                }
            } else {
                // Posting defers requestFocus until the UI thread runs the queued task, after this
                // refresh returns.
                nextFocusView.post(new PageFocusTask(this, nextFocusView));
            }
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads pager settings: newInstance sets the pager; a page the system re-created takes it
        // from its container, the pager, and its page number from the arguments.
        if (pager == null) {
            pager = (GridViewPager) container;
            adapter = pager.adapter;
            pageIndex = getArguments().getInt("page");
            columns = pager.pageColumns;
            rows = pager.pageRows;
            edgeFocusEnabled = pager.edgeFocusEnabled;
        }
        // Either layout must contain pagegridview_grid as a MeanGridLayout; the slide layout may
        // be missing, which the null checks in refreshItems allow.
        int layoutId = pager.autoSize ? R.layout.page_personal_center_grid : R.layout.page_personal_center_grid_noshine;
        View root = inflater.inflate(layoutId, container, false);
        gridLayout = (MeanGridLayout) root.findViewById(R.id.pagegridview_grid);
        gridLayout.setScale(pager.scale);
        gridLayout.setColumnCount(columns);
        gridLayout.setRowCount(rows);
        gridLayout.pager = pager;
        gridLayout.focusWrap = edgeFocusEnabled;
        slideLayout = (FocusSlideLayout) root.findViewById(R.id.pagegridview_slide_layout);
        // Fills the grid now that gridLayout is set; earlier refreshItems calls returned without
        // doing anything.
        refreshItems();
        return root;
    }

}
