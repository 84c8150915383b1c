// Stand-in for the TV store SDK's goods request (com.jalroria.aios.b): the store's server can't be had, so no goods are known.
package com.jalroria.aios.b;

import android.os.Bundle;

public class ProductsRequestTask extends BaseAsyncTask<Bundle, Void, Bundle> {
    public ProductsRequestTask(BundleResultListener listener) {
        super(listener);
    }

    @Override
    protected Bundle doInBackground(Bundle... params) {
        return unanswered();
    }

    @Override
    protected void onPostExecute(Bundle result) {
        if (listener != null) {
            listener.done(result);
        }
    }
}
