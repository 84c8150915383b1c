package tv.galsania.edu.art.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;

/**
 * Base of the tabs that show one struct (getStruct) through one adapter (createAdapter) in the list
 * of their layout: the list (id list), where the layout has them a pull-to-refresh layout (id
 * swipe_refresh_layout), an empty view (id empty, given the message when it is a TextView) and a
 * wait view (id wait). The struct is asked when the view is made and again, from its first page,
 * through loadData, a pull (onRefresh) or refresh(true); once it is marked out of date it is asked
 * again when the tab comes back. A paged struct is asked for its next page when its last row comes
 * into view. Each answer redraws the list and shows why it is empty or what went wrong.
 */
public abstract class BaseListFragment extends BaseTabFragment
        implements StructBase2.OnResultListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;
    View mEmptyView;
    RecyclerView.Adapter mAdapter;
    /** The list's adapter under its other name. */
    RecyclerView.Adapter adapter;
    StructBase mStruct;
    /** The list's struct under its other name. */
    StructBase mListStruct;

    abstract RecyclerView.Adapter createAdapter();

    /**
     * The struct the list shows; by default the chat list's.
     */
    StructBase getStruct() {
        return getChatStruct();
    }

    StructBase getChatStruct() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mEmptyView = view.findViewById(R.id.empty);
        mRecyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
        mAdapter = adapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mStruct = mListStruct = getStruct();
        if (mStruct != null) {
            mStruct.addOnResultListener(this);
        }
        onInitialize();
        bindListeners();
        if (mStruct != null && mStruct.isLazy()) {
            loadData();
        } else {
            refresh(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStruct != null && mStruct.isLazy()) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        if (mStruct != null) {
            mStruct.removeOnResultListener(this);
        }
        super.onDestroyView();
    }

    /**
     * Sets up the tab once its views are bound and its list is made.
     */
    protected void onInitialize() {
    }

    /**
     * Listens for a pull and for the last row coming into view.
     */
    protected void bindListeners() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(this);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (mStruct instanceof BaseListStruct && !mStruct.isFetching() && !((BaseListStruct) mStruct).isEnd()
                        && manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    mStruct.request();
                }
            }
        });
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Puts getGapSize() pixels below each row; none where there is no gap.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        final int gap = getGapSize();
        if (gap == 0) {
            return null;
        }
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, gap);
            }
        };
    }

    protected int getGapSize() {
        return 0;
    }

    /**
     * Asks for the list from its first page, showing the wait view.
     */
    protected void loadData() {
        if (mStruct != null) {
            showLoading();
            requestFirst();
        }
    }

    /**
     * loadData under the name the chat tab calls; the argument is unused.
     */
    protected void loadData(Object unused) {
        loadData();
    }

    /**
     * A pull: asks for the list from its first page while the pull's spinner shows.
     */
    @Override
    public void onRefresh() {
        if (mStruct != null) {
            onRefreshState(true);
            requestFirst();
        }
    }

    private void requestFirst() {
        if (mStruct instanceof BaseListStruct) {
            ((BaseListStruct) mStruct).requestFirst();
        } else {
            mStruct.request(true);
        }
    }

    /**
     * Asks for the list again where it is not up to date, or always with force.
     */
    public void refresh(boolean force) {
        if (force || (mStruct != null && mStruct.needRefresh())) {
            loadData();
        }
    }

    /**
     * Redraws the list from the struct as it is; the argument is unused.
     */
    void refresh(Object unused) {
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() > 0) {
            hideEmptyView();
        }
    }

    /**
     * The pull's spinner shows or stops.
     */
    public void onRefreshState(boolean refreshing) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * An answer to a pull or a load has come.
     */
    public void onRefreshComplete() {
    }

    /**
     * An answer has been shown; isEmpty when the list has no rows.
     */
    public void onLoadFinished(boolean isEmpty) {
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {
        if (struct != mStruct || getView() == null) {
            return;
        }
        hideLoading();
        onRefreshState(false);
        onRefreshComplete();
        mAdapter.notifyDataSetChanged();
        boolean isEmpty = mAdapter.getItemCount() == 0;
        if (code == StructBase2.ResultCode.ResultError || code == StructBase2.ResultCode.RequestError) {
            showError(msg != null ? msg : getString(R.string.error_network));
        } else if (isEmpty) {
            showEmptyMessage(getString(R.string.list_empty));
        } else {
            hideEmptyView();
        }
        onLoadFinished(isEmpty);
    }

    /**
     * Shows the wait view in place of the empty view.
     */
    protected void showLoading() {
        hideEmptyView();
        View wait = getView() == null ? null : getView().findViewById(R.id.wait);
        if (wait != null && (mRefreshLayout == null || !mRefreshLayout.isRefreshing())) {
            wait.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        View wait = getView() == null ? null : getView().findViewById(R.id.wait);
        if (wait != null) {
            wait.setVisibility(View.GONE);
        }
    }

    protected void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty view with text.
     */
    protected void showEmptyMessage(String text) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            if (mEmptyView instanceof TextView) {
                ((TextView) mEmptyView).setText(text);
            }
        }
    }

    /**
     * Shows error in the empty view; with no error there is nothing to show.
     */
    protected void showError(String error) {
        if (error == null) {
            hideEmptyView();
        } else {
            hideLoading();
            showEmptyMessage(error);
        }
    }

    /**
     * Shows that what the list waits for could not be had.
     */
    protected void showLoadError() {
        showError(getString(R.string.error_network));
    }
}
