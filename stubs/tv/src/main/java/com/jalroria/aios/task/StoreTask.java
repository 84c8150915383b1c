// Stand-in for the TV store SDK's account tasks (com.jalroria.aios.task): the store's server can't be had, so each task
// answers its listener "refer" 0 (no answer): no purchase history, no rent, no transaction, nothing paid.
package com.jalroria.aios.task;

import android.os.AsyncTask;
import android.os.Bundle;

import com.jalroria.aios.b.BaseAsyncTask;

public class StoreTask extends AsyncTask<Bundle, Void, Bundle> {
    private final BundleResultListener listener;

    public StoreTask(BundleResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        return BaseAsyncTask.unanswered();
    }

    @Override
    protected void onPostExecute(Bundle result) {
        if (listener != null) {
            listener.done(result);
        }
    }
}
