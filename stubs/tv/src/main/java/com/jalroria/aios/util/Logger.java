// Stand-in for the TV store SDK's logger (com.jalroria.aios.util): writes to the Android log.
package com.jalroria.aios.util;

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
