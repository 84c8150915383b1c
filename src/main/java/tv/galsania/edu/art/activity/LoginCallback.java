/*
 * Result listener for the login screen that reacts only when the finished request is the
 * activity's loginCheck, matched by identity.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

/**
 * Handles only loginCheck results: success logs the user in, failure checks again after 2
 * seconds.
 */
final class LoginCallback extends OnResultListener {
    final LoginOrRegisterActivity activity;

    LoginCallback(LoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(StatefulRequest request) {
        if (request == this.activity.loginCheck) {
            // The activity logs in first, then the login is tracked with type BySwipe.
            this.activity.onLoginSuccess();
            EventTracker.trackLogin(this.activity, LoginType.BySwipe);
        }
    }

    @Override
    public final void onError(StatefulRequest request, String errorhint) {
        if (request == this.activity.loginCheck) {
            // Only hideTipTask is posted on the activity handler after 2000 ms; errorhint is not
            // used.
            this.activity.handler.postDelayed(this.activity.hideTipTask, 2000L);
        }
    }
}
