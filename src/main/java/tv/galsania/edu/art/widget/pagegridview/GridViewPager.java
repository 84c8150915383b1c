/*
 * Pages a grid of adapter items vertically, with each page holding pageColumns × pageRows items.
 * The counts are either fixed from layout attributes or recomputed in onMeasure from a cell size,
 * spacing and the stored padding. bindAdapter installs a GridPagerAdapter once; after that,
 * notifyDataChanged or a change in grid size runs refreshPages. refreshPages toggles the empty
 * view, re-applies a pending or current page, and asks each attached PageFragment to refresh its
 * items. A position maps to a page by integer division by the page size, and before every page
 * change the focused child's index is handed to MeanGridLayout so the next grid can place focus.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.galsania.edu.art.R;

public class GridViewPager extends VerticalViewPager {

    /**
     * Rows and columns per page; their product is the page size, and while it is 0 or less
     * refreshPages does nothing and setSelection only stores the position.
     */
    int pageRows = 0;
    int pageColumns = 0;

    /**
     * When above 0, onMeasure derives pageColumns or pageRows from these cell sizes and the
     * spacings, replacing any fixed count.
     */
    private float columnWidth = 0;
    private float rowHeight = 0;
    private float horizontalSpacing = 0;
    private float verticalSpacing = 0;
    BaseAdapter adapter;
    private GridPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private View emptyView = null;
    /**
     * Padding used only by the grid-size math in onMeasure; setPadding writes these fields instead
     * of the View's own padding.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    boolean autoSize = true;

    float scale = 1.12f;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Entries are matched by their index in the styleable array: index 0 applies one pixel
            // size to all four sides, indices 1 to 4 set single sides, and the rest set counts,
            // cell sizes, spacings and flags.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GridViewPager);
            int n = a.getIndexCount();
            int p = 0;
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 0:
                        p = a.getDimensionPixelSize(attr, 0);
                        setPadding(p, p, p, p);
                        break;
                    case 1:
                        paddingLeft = a.getDimensionPixelSize(attr, 0);
                        break;
                    case 2:
                        paddingTop = a.getDimensionPixelSize(attr, 0);
                        break;
                    case 3:
                        paddingRight = a.getDimensionPixelSize(attr, 0);
                        break;
                    case 4:
                        paddingBottom = a.getDimensionPixelSize(attr, 0);
                        break;
                    case 5:
                        pageColumns = a.getInt(attr, -1);
                        break;
                    case 6:
                        pageRows = a.getInt(attr, -1);
                        break;
                    case 7:
                        columnWidth = a.getDimension(attr, -1);
                        break;
                    case 8:
                        rowHeight = a.getDimension(attr, -1);
                        break;
                    case 9:
                        horizontalSpacing = a.getDimension(attr, 0);
                        break;
                    case 10:
                        verticalSpacing = a.getDimension(attr, 0);
                        break;
                    case 11:
                        autoSize = a.getBoolean(attr, true);
                        break;
                    case 12:
                        scale = a.getFloat(attr, 1.12f);
                        break;
                }
            }
            // Defaults of 4 columns and 2 rows apply only when neither a count nor a cell size was
            // given, and only when attrs is non-null; the one-argument constructor leaves both
            // counts at 0.
            if (pageColumns <= 0 && columnWidth <= 0) {
                pageColumns = 4;
            }
            if (pageRows <= 0 && rowHeight <= 0) {
                pageRows = 2;
            }
            a.recycle();
        }
    }

    /**
     * Does nothing while the page size is 0 or less, for example before a size-based grid has been
     * measured.
     */
    private void refreshPages() {
        int pageSize = pageColumns * pageRows;
        int currentPage = getCurrentItem();
        if (pageSize > 0) {
            if (adapter.getCount() == 0) {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            // A selection stored while no adapter or grid size existed takes precedence over the
            // current page; setSelection clears it once it is applied.
            if (pendingSelection >= 0) {
                setSelection(pendingSelection);
            } else {
                setCurrentItem(currentPage);
            }
            //refresh fragments
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f instanceof PageFragment) {
                        ((PageFragment)f).refreshItems();
                    }
                }
            }
        }
    }

    public final void notifyDataChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            refreshPages();
        }
    }

    /**
     * Records the focused view's index among its siblings before the page changes, so the grid on
     * the new page can pick a matching cell; MeanGridLayout ignores this while its nextFocusIndex
     * is set.
     */
    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        View currentFocus = findFocus();
        if (currentFocus != null) {
            ViewParent vp = currentFocus.getParent();
            if (vp != null && vp instanceof ViewGroup) {
                MeanGridLayout.setLastFocusIndex(((ViewGroup)vp).indexOfChild(currentFocus));
            }
        }
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * The pager adapter is created and installed only on the first call; later calls replace the
     * BaseAdapter and fragment manager fields and refresh.
     */
    public final void bindAdapter(BaseAdapter a, FragmentManager f) {
        adapter = a;
        this.fragmentManager = f;
        if (pagerAdapter == null) {
            pagerAdapter = new GridPagerAdapter(this, this.fragmentManager);
            super.setAdapter(pagerAdapter);
        }
        refreshPages();
    }

    private View nextFocusLeftView;
    /**
     * Moving left onto an ImageView is redirected to the view given to setNextFocusLeftView, if
     * one was set.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View v = super.focusSearch(focused, direction);
        if (direction == View.FOCUS_LEFT && v instanceof ImageView && nextFocusLeftView != null) {
            v = nextFocusLeftView;
         }
        return v;
    }

    public int getPageColumns() {
        return pageColumns;
    }

    public int getPageRows() {
        return pageRows;
    }

    public int getPageSize() {
        return pageColumns * pageRows;
    }

    /**
     * Index of the first item on the current page; for example, page 2 of a 4×2 grid gives 16.
     * This is the value onSaveInstanceState stores.
     */
    public int getSelection() {
        return getCurrentItem() * getPageSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // n cells fit when n×cell + (n−1)×spacing is at most the free space, which is why one
        // spacing is added to the numerator. For example, width 1000, spacing 20, padding 40+40
        // and cell 200 give (1000+20−80)/220 = 4.27, so 4 columns.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int orignalColumns = pageColumns;
        int orignalRows = pageRows;
        if (columnWidth > 0) {
            int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            pageColumns = (int)Math.floor((viewWidth + horizontalSpacing - paddingLeft - paddingRight) / (columnWidth + horizontalSpacing));
        }
        if (rowHeight > 0) {
            int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            pageRows = (int)Math.floor((viewHeight + verticalSpacing - paddingTop - paddingBottom) / (rowHeight + verticalSpacing));
        }
        // Refreshes only on a real change, because onMeasure can run many times with the same
        // result.
        if (orignalRows != pageRows || orignalColumns != pageColumns) {
            refreshPages();
        }
    }

    /**
     * Does not call super, so the View's own padding is left unchanged by this method; the values
     * feed only the onMeasure calculation.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
    }

    /**
     * Parcel form of the saved state: the superclass state followed by one int, the first item
     * index of the page that was showing. The read order in the Parcel constructor must match
     * writeToParcel.
     */
    static class SavedState extends BaseSavedState {
        int selection;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            selection = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selection);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setNextFocusLeftView(View view) {
        nextFocusLeftView = view;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.selection = getSelection();
        return ss;
    }

    /**
     * Restores through setSelection, so when the grid has no size or adapter yet, the position
     * waits in pendingSelection for refreshPages.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            setSelection(ss.selection);
        }
    }

    private int pendingSelection = -1;
    /**
     * For example, a page size of 8 and position 13 give 13/8 = 1, so page 1 is shown with a
     * smooth scroll.
     */
    public void setSelection(int position) {
        int pageSize = getPageSize();
        if (adapter == null || pageSize <= 0) {
            pendingSelection = position;
        } else {
            pendingSelection = -1;
            int page = position / pageSize;
            setCurrentItem(page, true);
        }
    }

    public void setEmptyView(TextView emptyTextView) {
        emptyView = emptyTextView;
    }

    public boolean scrollLocked = false;

    boolean edgeFocusEnabled;
}
