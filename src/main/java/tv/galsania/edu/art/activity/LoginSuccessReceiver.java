/*
 * Broadcast receiver for the login screen: the LOGIN_SUCCESS action calls the activity's
 * onLoginSuccess, and other actions cause no change.
 */
package tv.galsania.edu.art.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginSuccessReceiver extends BroadcastReceiver {
    final LoginOrRegisterActivity activity;

    LoginSuccessReceiver(LoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Expects every received intent to carry an action, since equals is called on getAction's
        // result.
        if (intent.getAction().equals("tv.galsania.edu.art.LOGIN_SUCCESS")) {
            this.activity.onLoginSuccess();
        } else {
            // the weixin login broadcast triggers nothing here
            intent.getAction().equals("tv.galsania.edu.art.LOGIN_WEIXIN");
        }
    }
}
