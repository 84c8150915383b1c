/*
 * Loads a list off the UI thread with an AsyncTask and reports the outcome through the state
 * machine inherited from BaseListImpl. startFetch or a swipe refresh starts a LoadTask only when
 * no task exists or the previous one has finished. The task runs loadData in the background, then
 * on the main thread stores the result in items and calls onDataLoaded, which re-evaluates the
 * state and stops the refresh spinner. A null result clears task so that a fetch is requested
 * again, and detach cancels a running task.
 */
package yusi.listmodel;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.List;

public abstract class AsyncListImpl<T> extends BaseListImpl implements SwipeRefreshLayout.OnRefreshListener {
    List<T> items;
    AsyncListImpl<T>.LoadTask task;

    protected abstract List<T> loadData();

    public List<T> getItems() {
        return items;
    }

    public void reset() {
        items = null;
        task = null;
    }

    @Override
    public boolean isUnprepared() {
        return false;
    }

    @Override
    public boolean isNeedFetch() {
        return task == null;
    }

    @Override
    public boolean isEmpty() {
        // Null items means nothing has been delivered yet, so only a delivered list with zero
        // elements counts as empty.
        return items != null && items.size() == 0;
    }

    @Override
    public boolean isError() {
        return false;
    }

    @Override
    public boolean isNew() {//要有数据
        return items != null;
    }

    @Override
    public boolean isFetching() {
        // A pending task that has not yet run does not count as fetching, and a finished task with
        // a result does not make isNeedFetch true again.
        return task != null && task.getStatus() == AsyncTask.Status.RUNNING;
    }

    @Override
    public void startFetch() {
        // An AsyncTask instance can execute only once, so a finished task is replaced by a new
        // one, while a pending or running task blocks a second concurrent load.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new LoadTask();
            task.execute();
        }
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void attachRequest() {

    }

    @Override
    public void detach() {
        super.detach();
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
            task.cancel(true);
    }

    @Override
    public void onRefresh() {
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new LoadTask();
            task.execute();
        }
    }

    protected void onDataLoaded(List<T> models) {
        // No message is passed because this class has no error text; with items set, getState
        // resolves to StateEmpty or StateNew.
        onStateChanged(null);

        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    class LoadTask extends AsyncTask<Void, Void, List<T>> {

        @Override
        protected List<T> doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(List<T> o) {
            deliverResult(o);
        }

        protected List<T> loadInBackground(Void... voids) {
            return loadData();
        }

        protected void deliverResult(List<T> appInfos) {
            // A task cancelled by detach must not write items or touch views after the list was
            // detached.
            if (isCancelled())
                return;

            items = appInfos;
            // Clearing task makes isNeedFetch true, so the onStateChanged call inside onDataLoaded
            // reaches StateNeedFetch and startLoading launches another task right away.
            if (appInfos == null)
                task = null;

            onDataLoaded(items);
        }
    }
}
