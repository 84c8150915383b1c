/*
 * Backs the list with an ApiRequest made by createRequest in attachRequest, and answers each state
 * predicate by asking that request. This object registers as the request's result listener, so
 * every result reaches onResult, which reruns onStateChanged with the message and stops the
 * refresh spinner; detach unregisters it. Requests that are a ListDataSource get paging: reload on
 * invalidation or swipe refresh, load from loadMore, and no full wait view past page 0.
 */
package yusi.listmodel;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.base.ListDataSource;

public abstract class NetworkListImpl extends BaseListImpl implements BaseRequest.ResultListener {

    private ApiRequest request;

    @Override
    public boolean isUnprepared() {
        return request == null;
    }

    @Override
    public boolean isNeedFetch() {
        // getState reaches this only after isUnprepared returned false, so request is non-null
        // here; calling it before attachRequest would dereference null.
        return request.isInvalidated() || request.isNeverLoaded();
    }

    @Override
    public boolean isEmpty() {
        return request.isEmpty();
    }

    @Override
    public boolean isError() {
        return request.hasError();
    }

    @Override
    public boolean isNew() {
        return request.hasData();
    }

    @Override
    public boolean isFetching() {
        return request.isFetching();
    }

    @Override
    public void startFetch() {
        // An invalidated ListDataSource goes through reload; every other case, paged or not, calls
        // load.
        if (request instanceof ListDataSource && request.isInvalidated())
            ((ListDataSource) request).reload();
        else
            request.load();
    }

    @Override
    public void resetToLoading() {
        // Past the first page, the wait view is not shown, so the rows already loaded stay
        // visible.
        if (request instanceof ListDataSource && ((ListDataSource) request).getPage() > 0)
            return;
        super.resetToLoading();
    }

    @Override
    public void loadMore() {
        if (request == null)
            return;

        boolean loadFinished = true;
        // Non-paged requests count as finished, so loadMore never loads again for them.
        if (request instanceof ListDataSource)
            loadFinished = ((ListDataSource) request).isLoadFinished();
        if (request.hasData() && !loadFinished) {
            request.load();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(BaseRequest sender, BaseRequest.ResultCode resultCode, String msg) {
        // Results from a request other than the current one are ignored.
        if (sender == request) {
            onStateChanged(msg);

            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void attachRequest() {
        request = createRequest();
        if (request != null)
            request.addListener(this);
    }

    @Override
    public void detach() {
        super.detach();
        if (request != null)
            request.removeListener(this);
    }

    @Override
    public void onRefresh() {
        // Without a request there is nothing to reload, so the spinner is turned off at once
        // instead of spinning indefinitely.
        if (request == null) {
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (request instanceof ListDataSource)
            ((ListDataSource) request).reload();
        else
            request.load();
    }

    @Override
    public void showErrorView(String message) {
        super.showErrorView(message);

        // The message appears only when the retry view is a TextView; otherwise just the
        // visibility changes.
        if (mError instanceof TextView)
            ((TextView) mError).setText(message);
    }

    public abstract ApiRequest createRequest();

    public abstract static class NetworkAdapter<VH extends RecyclerView.ViewHolder> extends BaseListImpl.StableIdAdapter<VH> {

        @Override
        public int getItemCount() {
            // Returns 0 unless a subclass overrides it, so a bare adapter shows no rows.
            return 0;
        }
    }
}
