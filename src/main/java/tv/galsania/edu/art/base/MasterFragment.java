/*
 * Master list screen: a paged animated grid with page labels and a loading, empty or error state
 * around it. It owns its StructMasterList, whose request events reach showState through
 * MasterResultListener; a retry resets the list and calls showState again through
 * MasterReloadListener. Page changes from the grid go to MasterPageListener, which updates the
 * labels and shows or hides the slide layout. createView has to run before any of these, since
 * they reach the views and the adapter through this fragment's fields.
 */
package tv.galsania.edu.art.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructMasterList;
import tv.galsania.edu.art.widget.AnimGridView;
import tv.galsania.edu.art.widget.CourseErrorView;
import tv.galsania.edu.art.widget.FocusSlideLayout;
import tv.galsania.edu.art.widget.PageListener;

import loadingstate.StateListener;
import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public final class MasterFragment extends BaseFragment {

    /**
     * Created per fragment, unlike the home list, so a new view on the same fragment reuses data
     * already loaded.
     */
    StructMasterList masterList = new StructMasterList();
    private SimpleViewWithLoadingState loadingView;
    TextView currentPageText;
    private TextView totalPageText;
    AnimGridView gridView;
    FocusSlideLayout slideLayout;
    MasterAdapter adapter;

    private StateListener reloadListener = new MasterReloadListener(this);
    private OnResultListener resultListener = new MasterResultListener(this);
    private PageListener pageListener = new MasterPageListener(this);
    /**
     * Package-visible so MasterPageListener can post and cancel this same instance.
     */
    Runnable alignRunnable = new MasterAlignRunnable(this);

    final void updatePageIndicator() {
        int page = adapter.getPage();
        int total = masterList.getTotalCount();
        int pageSize = adapter.getPageSize();
        // Ceiling division: 25 items with a page size of 8 gives 3 + 1 = 4 pages.
        int totalPageCount = total / pageSize + (total % pageSize == 0 ? 0 : 1);
        // Shows "0" for the current page when there are no pages, otherwise the 1-based page.
        int currentPage = totalPageCount != 0 ? page + 1 : 0;
        String currentPageStr = String.valueOf(currentPage);
        currentPageText.setText(currentPageStr);
        totalPageText.setText(String.valueOf(totalPageCount));
    }

    /**
     * Checks list states in a fixed order; errorMessage only matters in the error branch.
     */
    void showState(String errorMessage) {
        if (masterList.isLazy()) {
            loadingView.showLoading();
            // Hides the grid while the first load runs; the new-data branch makes it visible
            // again.
            loadingView.getDataView().setVisibility(View.INVISIBLE);
            masterList.request();
            // A fresh load starts from the first page of the grid.
            adapter.resetPage();
        } else if (masterList.isEmpty()) {
            loadingView.showEmpty();
        } else if (masterList.isError()) {
            // Errors are shown only while loading the first page; a failure on a later page leaves
            // the pages already loaded on screen.
            if (masterList.currentPage() == 0) {
                // Without a server message, a fixed "load failed" string is shown.
                if (errorMessage == null)
                    loadingView.setErrorText(getString(R.string.master_load_fail));
                else
                    loadingView.setErrorText(errorMessage);
                loadingView.showError();
            }
        } else if (masterList.isNew()) {
            loadingView.showContent();
            adapter.notifyDataSetChanged();
            loadingView.getDataView().setVisibility(View.VISIBLE);
            updatePageIndicator();
            // Same three-page prefetch rule as MasterAdapter.onPageChanged, applied when new data
            // arrives, but without the in-flight check.
            if (adapter.getPage() + 3 >= adapter.getPageCount())
                masterList.request();
        } else if (masterList.isFetching()) {
            loadingView.showLoading();
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.master, group, false);
        loadingView = (SimpleViewWithLoadingState) view.findViewById(R.id.progress);
        currentPageText = (TextView) view.findViewById(R.id.course_count_text);
        totalPageText = (TextView) view.findViewById(R.id.course_total_text);
        gridView = (AnimGridView) view.findViewById(R.id.gridView);
        slideLayout = (FocusSlideLayout) view.findViewById(R.id.slideLayout);
        adapter = new MasterAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnPageChangeListener(pageListener);
        // Labels start at 0 and are set properly once data arrives.
        totalPageText.setText("0");
        currentPageText.setText("0");
        loadingView.setLoadingView(R.layout.loading_view);
        loadingView.setEmptyView(R.layout.empty_view);
        CourseErrorView errorView = new CourseErrorView(getActivity());
        loadingView.setErrorView(errorView);
        loadingView.setReloadingListener(reloadListener);
        // Must be removed in onDestroyView, or the list would keep calling into views that no
        // longer exist.
        masterList.addOnResultListener(resultListener);
        // Runs showState once for the current list state, which starts the first request when the
        // list is still lazy.
        showState(null);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Drops any pending hide of the slide layout before the views go away.
        slideLayout.removeCallbacks(alignRunnable);
        masterList.removeOnResultListener(resultListener);
        super.onDestroyView();
    }

}
