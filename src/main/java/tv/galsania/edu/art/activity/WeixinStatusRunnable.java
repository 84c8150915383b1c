/*
 * Posted task that sends the activity's loginCheck request again and logs a verbose line under the
 * activity's TAG each time it runs.
 */
package tv.galsania.edu.art.activity;

import android.util.Log;

final class WeixinStatusRunnable implements Runnable {
    final LoginOrRegisterActivity activity;

    WeixinStatusRunnable(LoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loginCheck.request();
        Log.v(LoginOrRegisterActivity.TAG, "weixin check login status");
    }
}
