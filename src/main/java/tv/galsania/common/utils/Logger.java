package tv.galsania.common.utils;

import android.util.Log;

/**
 * Log output of the apps' common code.
 */
public final class Logger {
	private Logger() {
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
