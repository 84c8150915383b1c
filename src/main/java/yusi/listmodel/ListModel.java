/*
 * Contract shared by list screens: predicates describing where the data stands, callbacks reacting
 * to each ListState, show and hide operations for the status views, and factories for the
 * RecyclerView parts. BaseListImpl supplies the view handling and the state dispatch, while
 * subclasses supply the predicates and the data source. bindViews has to precede refresh, detach
 * and getRecyclerView in the shown implementations.
 */
package yusi.listmodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 列表的显示状态模型。
 * 状态分为：未初始化(StateUnprepare)；需要加载(StateNeedFetch)；空(StateEmpty)；错误(StateError)；有数据(StateNew)；正在加载(StateFetching)。
 * 根据不同的状态，显示UI。
 */
public interface ListModel {

    /**
     * Combines the predicates in a fixed priority order into one state.
     */
    ListState getState();

    void bindViews(Context context, Object view, int listId);

    RecyclerView.Adapter createAdapter();

    RecyclerView.LayoutManager createLayoutManager(Context context);

    RecyclerView.ItemDecoration createItemDecoration();

    /**
     * 取消任务和监听。
     */
    void detach();

    RecyclerView getRecyclerView();

    void refresh();

    void notifyDataChanged();

    /**
     * 1.还未指定展示数据的来源，比如没有请求对象或任务，就是没有创建。
     *
     * @return true if without data source
     */
    boolean isUnprepared();

    void onUnprepared();

    /**
     * 2 如果没有加载数据，需要开启任务--加载数据。
     *
     * @return true if need fetch
     */
    boolean isNeedFetch();

    /**
     * 2.1开始后台执行对象
     */
    void startFetch();

    /**
     * 2.2开始的结果反馈--错误，或者加载后错误的交互（结果错误也会调用这里）
     */
    void onError(String message);

    /**
     * 3 判断是否加载结束--有数据，无数据。
     *
     * @return true if is empty
     */
    boolean isEmpty();

    void onEmpty(String message);

    void setRefreshEnabled(boolean enabled);

    /**
     * Unlike resetToLoading, this also starts the fetch, not just the wait view.
     */
    void startLoading();

    void onStateChanged(String message);

    void showWait();

    void hideWait();

    void showEmptyView(String emptyText);

    void hideEmptyView();

    void showErrorView(String errorMessage);

    void hideErrorView();

    void hideStatusViews();

    void resetToLoading();

    /**
     * Creates the data source; in NetworkListImpl isUnprepared stays true until this is called.
     */
    void attachRequest();

    boolean isError();

    /**
     * 从无到有
     *
     * @return true if has data
     */
    boolean isNew();

    boolean isFetching();

    void loadMore();

    enum ListState {
        /**
         * StateUnkown is the fallback when none of the predicates holds.
         */
        StateUnprepare, StateNeedFetch, StateEmpty, StateError, StateNew, StateFetching, StateUnkown
    }
}
