package tv.galsania.edu.art.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The store platform's own sign-in: hands on to the store SDK's LoginActivity, started for a result
 * with request code 1 (it comes back without RESULT_OK when no one is signed in, and the course
 * player then closes, as PlayerLoginCallback tells).
 */
public final class LoginHelper {

	public static void login(Activity activity, PlayerLoginCallback callback) {
		activity.startActivityForResult(new Intent(activity, com.jalroria.aios.sdk.storekit.LoginActivity.class), 1);
	}
}
