/*
 * Drives a RecyclerView screen from one derived list state: subclasses answer the is* predicates,
 * getState turns them into a ListState, and onStateChanged shows or hides the optional wait, empty
 * and error views to match before refreshing the adapter. bindViews must run first; it binds the
 * optional views with ButterKnife, finds the list by id, and installs the adapter, layout manager,
 * decoration and scroll listeners. It also registers this object as the swipe-refresh listener.
 * Stopping a scroll at the last item calls loadMore, and detach removes the scroll listeners.
 */
package yusi.listmodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import yusi.R;
import yusi.ui.widget.ItemDecorations;
import media.util.ScrollUtils;

/**
 * 显示状态的基类。
 * 状态分为：未初始化(StateUnprepare)；需要加载(StateNeedFetch)；空(StateEmpty)；错误(StateError)；有数据(StateNew)；正在加载(StateFetching)。
 * 根据不同的状态，显示UI。
 * 一些基础代码可以直接使用，只需要实现部分抽象方法。
 */
public abstract class BaseListImpl implements SwipeRefreshLayout.OnRefreshListener, ListModel {
    /***关联的UI控件***/
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    /***关联的UI控件***/
    @Nullable
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Nullable
    @BindView(android.R.id.empty)
    protected View mEmpty;
    @Nullable
    @BindView(R.id.retry)
    protected View mError;
    @Nullable
    @BindView(R.id.wait)
    protected View mWait;

    @Override
    public ListState getState() {
        // Checks run in priority order and the first true predicate wins; for example,
        // AsyncListImpl refreshing over earlier non-empty items reports StateNew rather than
        // StateFetching, so the wait view stays hidden.
        if (isUnprepared())
            return ListState.StateUnprepare;
        else if (isNeedFetch())
            return ListState.StateNeedFetch;
        else if (isEmpty())
            return ListState.StateEmpty;
        else if (isError())
            return ListState.StateError;
        else if (isNew()) //要有数据
            return ListState.StateNew;
        else if (isFetching())
            return ListState.StateFetching;

        // Reached only when every predicate is false; onStateChanged has no case for it, so only
        // the adapter gets notified.
        return ListState.StateUnkown;
    }

    @Override
    public void onEmpty(String message) {
        hideWait();
        hideErrorView();
        showEmptyView(message);
    }

    @Override
    public void onError(String message) {
        hideWait();
        hideEmptyView();
        showErrorView(message);
    }

    /**
     * 需要加载：开始加载，并显示等待。
     */
    @Override
    public void startLoading() {
        // The fetch is started before the wait view is shown; its result arrives later through
        // another onStateChanged call from the subclass.
        startFetch();

        hideEmptyView();
        hideErrorView();
        showWait();
    }

    /**
     * 有数据：隐藏全部状态控件。
     */
    @Override
    public void hideStatusViews() {
        hideErrorView();
        hideWait();
        hideEmptyView();
    }

    /**
     * 正在加载，更新显示加载等待状态。
     */
    @Override
    public void resetToLoading() {
        hideEmptyView();
        hideErrorView();
        showWait();
    }

    @Override
    public void onUnprepared() {

    }

    @Override
    public void onStateChanged(String message) {
        ListState state = getState();
        switch (state) {
            case StateNeedFetch:
                startLoading();
                break;
            case StateUnprepare:
                onUnprepared();
                break;
            case StateNew:
                hideStatusViews();
                break;
            case StateError:
                onError(message);
                break;
            case StateFetching:
                resetToLoading();
                break;
            case StateEmpty:
                onEmpty(message);
                break;
        }

        // The adapter is notified after every transition so the rows match the data whatever state
        // was chosen.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void showWait() {
        if (mWait != null)
            mWait.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWait() {
        if (mWait != null)
            mWait.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView(String message) {
        // The message is ignored here; only the error view gets text, in NetworkListImpl.
        if (mEmpty != null)
            mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        if (mEmpty != null)
            mEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String message) {
        if (mError != null)
            mError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        if (mError != null)
            mError.setVisibility(View.GONE);
    }

    @Override
    public void refresh() {
        // setRefreshing does not call the refresh listener, so onRefresh is invoked directly;
        // subclasses switch the spinner off when the result arrives.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public void bindViews(Context context, Object view, int listId) {
        // view must be an Activity, a View or a Dialog; for any other object recyclerView is not
        // set and the setup below cannot proceed.
        if (view instanceof Activity) {
            Activity activity = (Activity) view;
            ButterKnife.bind(this, activity);
            recyclerView = ButterKnife.findById(activity, listId);
        } else if (view instanceof android.view.View) {
            android.view.View containerView = (android.view.View) view;
            ButterKnife.bind(this, containerView);
            recyclerView = ButterKnife.findById(containerView, listId);
        } else if (view instanceof Dialog) {
            Dialog dialog = (Dialog) view;
            ButterKnife.bind(this, dialog);
            recyclerView = ButterKnife.findById(dialog, listId);
        }

        adapter = createAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // A null animator turns off change animations, so notifyDataSetChanged redraws rows
        // without them.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new EndScrollListener());
        recyclerView.addOnScrollListener(new ScrollUtils.ScrollTrigger(true, true));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (null != decoration) recyclerView.addItemDecoration(decoration);

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        }
    }

    @Override
    public void detach() {
        // Requires bindViews to have run, since recyclerView is only assigned there.
        recyclerView.clearOnScrollListeners();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new ItemDecorations.DefaultDecoration();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 使用位置作为稳定id的Adapter
     */
    public abstract static class StableIdAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public StableIdAdapter() {
            // Stable ids let the RecyclerView match rows across notifyDataSetChanged.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so the item at position 3 always has id 3 whatever
            // data sits there.
            return position;
        }
    }

    public class EndScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Written on every scroll event and read only when scrolling stops, so loadMore fires once
         * per settled scroll at the end.
         */
        public boolean atBottom;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (atBottom)
                    loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager lm = BaseListImpl.this.recyclerView.getLayoutManager();
            // Only LinearLayoutManager and its subclasses offer findLastVisibleItemPosition; with
            // any other manager atBottom stays false and loadMore never runs.
            if (null == lm || !(lm instanceof LinearLayoutManager))
                return;
            LinearLayoutManager manager = (LinearLayoutManager) lm;
            int lastVisiblePosition = manager.findLastVisibleItemPosition();
            int itemCount = lm.getItemCount();
            // With 20 items and last visible position 19, atBottom is true. With 0 items the
            // position is -1, which equals itemCount - 1, so the itemCount check keeps an empty
            // list from counting as the bottom.
            atBottom = itemCount > 0 && lastVisiblePosition >= itemCount - 1;
        }
    }
}
