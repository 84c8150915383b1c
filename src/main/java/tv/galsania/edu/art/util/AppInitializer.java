package tv.galsania.edu.art.util;

import android.content.Context;

/**
 * Start-up work that needs only a context: reads the debug and test-server flags from the
 * resources.
 */
public final class AppInitializer {

	public static void init(Context context) {
		ServerConfig.loadFlags(context);
	}
}
