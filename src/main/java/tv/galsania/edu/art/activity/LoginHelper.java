package tv.galsania.edu.art.activity;

import android.app.Activity;

/**
 * Stand-in for the TV store platform's own sign-in: the platform's account service can't be had
 * here, so every sign-in is refused.
 */
public final class LoginHelper {

	public static void login(Activity activity, PlayerLoginCallback callback) {
		callback.onRefused();
	}
}
