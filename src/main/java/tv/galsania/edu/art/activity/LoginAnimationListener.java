/*
 * When a message animation ends with messageView at translation 0, schedules the activity's
 * delayedTask on its handler after 5 seconds; animations ending at any other translation schedule
 * nothing.
 */
package tv.galsania.edu.art.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LoginAnimationListener extends AnimatorListenerAdapter {
    final LoginOrRegisterActivity activity;

    LoginAnimationListener(LoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.activity.messageView.getTranslationY() == 0.0f) {
            this.activity.handler.postDelayed(this.activity.delayedTask, 5000L);
        }
    }
}
