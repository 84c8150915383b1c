// Stand-in for the live-video SDK's log helper (com.telmebex.util.LogUtil): writes to the system log.
package com.telmebex.util;

import android.util.Log;

public final class LogUtil {
	private LogUtil() {
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
