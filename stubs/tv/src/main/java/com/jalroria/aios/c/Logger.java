// Stand-in for the TV store SDK's logger (com.jalroria.aios.c): writes to the Android log.
package com.jalroria.aios.c;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
