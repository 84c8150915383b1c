package tv.galsania.edu.art.util;

import android.content.Context;

import tv.galsania.edu.art.notify.NotificationHelper;

/**
 * Start-up work that needs only a context: reads the debug and test-server flags from the
 * resources and sets the message alarms going (AppRegister runs it again on the broadcasts it
 * takes, such as the boot, which clears the alarms).
 */
public final class AppInitializer {

	public static void init(Context context) {
		ServerConfig.loadFlags(context);
		NotificationHelper.getInstance(context).refresh();
	}
}
