/*
 * Shows a list whose data is already at hand, with no loading step. Every fetch-related predicate
 * is fixed to false, so getState yields StateEmpty when getItems is null or has no elements, and
 * StateNew otherwise. The refresh, fetch and load-more hooks do nothing, and swipe refresh is
 * disabled once the views are bound.
 */
package yusi.listmodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class ListDataImpl extends BaseListImpl {

    /**
     * 3 后台加载结束，有数据，无数据。
     * 空也可看作一种状态来体现--显示方式稍微有区别。
     *
     * @return true if there are no items
     */
    @Override
    public boolean isEmpty() {
        List items = getItems();
        // Unlike AsyncListImpl, a null list counts as empty here, because this class has no
        // pending-load state.
        return items == null || items.size() == 0;
    }

    /**
     * simple list have no swipetoRefresh state.
     */
    @Override
    public void bindViews(Context context, Object view, int listId) {
        super.bindViews(context, view, listId);
        // Runs after super.bindViews so the swipe layout has already been bound before its gesture
        // is turned off.
        setRefreshEnabled(false);
    }

    /**
     * @return the data items
     */
    protected abstract List getItems();

    /**
     * 1.没有明确的死数据源，任意多个具体数据反映到UI上
     */
    public boolean isUnprepared() {
        return false;
    }

    /**
     * 2 不需要加载
     */
    @Override
    public boolean isNeedFetch() {
        return false;
    }

    @Override
    public void startFetch() {

    }

    @Override
    public boolean isError() {
        return false;
    }

    /**
     * isEmpty返回false时，才会调用isNew
     */
    @Override
    public boolean isNew() {
        return true;
    }

    @Override
    public boolean isFetching() {
        return false;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void attachRequest() {

    }

    @Override
    public void onRefresh() {

    }

    public abstract static class ListDataAdapter<VH extends RecyclerView.ViewHolder> extends BaseListImpl.StableIdAdapter<VH> {
    }
}
