// Stand-in for the TV store SDK's time server (com.jalroria.aios.server): the store's server can't be had, so the time is
// unknown (0) and the caller uses its own clock.
package com.jalroria.aios.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TFServer {
    public TFServer(Context context) {
    }

    public void getServerTime(final ServerTimeCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(0);
            }
        });
    }
}
