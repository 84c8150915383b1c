package tv.galsania.edu.art.activity;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import tv.galsania.edu.art.R;

final class HeaderFocusListener implements View.OnFocusChangeListener {
    final MasterDetailActivity activity;

    private ObjectAnimator rotateAnimator;

    HeaderFocusListener(MasterDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Focus gained: spin the cover and expand the bottom bar. Focus lost: stop the spin, shrink
     * the bar toward the top-left and fade out the back button.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Created once and reused; -360 degrees every 2000 ms gives a steady counter-clockwise
            // spin.
            if (rotateAnimator == null) {
                rotateAnimator = ObjectAnimator.ofFloat(activity.coverView, "rotation", 0f, -360f);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnimator.setDuration(2000);
            }

            rotateAnimator.start();
            ((AnimationDrawable)activity.coverView.getDrawable()).start();
            activity.fireFlyView.startAnimating();

            activity.bottomBar.animate().cancel();
            activity.bottomBar.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).start();
            activity.focusView.animate().scaleX(1f).scaleY(1f).start();
            activity.backButton.animate().alpha(1f).start();

        } else {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }

            ((AnimationDrawable)activity.coverView.getDrawable()).start();
            activity.fireFlyView.stopAnimating();

            // Cancels any running bar animation first, so the new one starts from the current
            // values.
            activity.bottomBar.animate().cancel();
            activity.bottomBar.animate()
                    .scaleX(0.5f).scaleY(0.5f)
                    .translationX(-activity.bottomBar.getLeft())
                    .translationY(activity.bottomBar.getTop())
                    .start();

            activity.focusView.animate().scaleX(0.95f).scaleY(0.95f)
                    .translationY(activity.getResources().getDimensionPixelSize(R.dimen.yusi_iedu_dimen_20))
                    .start();

            activity.backButton.animate().alpha(0f).start();
        }
    }
}
