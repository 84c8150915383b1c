/*
 * Holds two flags read from boolean resources by loadFlags. Both stay false until it runs, and
 * ApiUrls reads the test-server flag only once, when it initializes.
 */
package tv.galsania.edu.art.util;

import android.content.Context;

import tv.galsania.edu.art.R;

public final class ServerConfig {
	public static Boolean getTestServerEnabled() {
		return testServerEnabled;
	}
	
	public static void loadFlags(final Context ctx) {
		debugEnabled = ctx.getResources().getBoolean(R.bool.debug_enabled);
		testServerEnabled = ctx.getResources().getBoolean(R.bool.test_server_enabled);
	}
	
	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	private static Boolean testServerEnabled = false;
	private static Boolean debugEnabled = false;
}
