/*
 * Posted task that calls the activity's hideMessage when it runs, so hiding can be scheduled on a
 * handler.
 */
package tv.galsania.edu.art.activity;

final class LoginHideRunnable implements Runnable {
    final LoginOrRegisterActivity activity;

    LoginHideRunnable(LoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.hideMessage();
    }
}
