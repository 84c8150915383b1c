// Stand-in for the TV store SDK's request task (com.jalroria.aios.b): the store's server and its encrypted protocol can't be had,
// so every request is answered "refer" 0 (no answer): no sign-in, no order, nothing paid.
package com.jalroria.aios.b;

import android.os.AsyncTask;
import android.os.Bundle;

import com.jalroria.aios.c.BoxInfo;

import org.apache.http.Header;

public class BaseAsyncTask<P, G, R> extends AsyncTask<P, G, R> {
    /** The box the SDK's requests describe; its CacheManager sets it when it starts. */
    public static BoxInfo box;

    protected final BundleResultListener listener;
    protected final BoxInfo cacheManager = box;

    public BaseAsyncTask(BundleResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected R doInBackground(P... params) {
        return null;
    }

    /** Sends data to the store's server; it can't be reached here. */
    protected Bundle httpDesJson(String url, String name, String data, Header[] headers, boolean get, String key) {
        return unanswered();
    }

    public static Bundle unanswered() {
        Bundle result = new Bundle();
        result.putInt("refer", 0);
        result.putString("msg", "store server unavailable");
        return result;
    }
}
