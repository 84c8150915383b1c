/*
 * Switches MasterDetailActivity between two layouts as the watched view gains or loses focus.
 * Gaining focus starts the banner rotation, the banner frame animation and the firefly view, and
 * animates content, root and background back to full size, place and opacity. Losing focus stops
 * all three animations, shrinks the content to half size toward the left and scales the root to 95
 * percent. It also moves the root down and fades the background out.
 */
package tv.galsania.edu.art.activity;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import tv.galsania.edu.art.R;

final class HeaderFocusListener implements View.OnFocusChangeListener {
    final MasterDetailActivity activity;

    /**
     * Created on the first focus gain and reused afterwards, so later focus gains restart this
     * same animator.
     */
    private ObjectAnimator rotateAnimator;

    HeaderFocusListener(MasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (rotateAnimator == null) {
                // One counter-clockwise turn every 2000 ms, at constant speed, repeating forever.
                rotateAnimator = ObjectAnimator.ofFloat(activity.bannerView, "rotation", 0f, -360f);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnimator.setDuration(2000);
            }

            rotateAnimator.start();
            ((AnimationDrawable)activity.bannerView.getDrawable()).start();
            activity.fireFlyView.start();

            // Cancelling first stops a half-finished shrink, so the grow starts from the view's
            // current state.
            activity.contentView.animate().cancel();
            activity.contentView.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).start();
            activity.rootView.animate().scaleX(1f).scaleY(1f).translationY(0).start();
            activity.backgroundView.animate().alpha(1f).start();

        } else {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }

            ((AnimationDrawable)activity.bannerView.getDrawable()).stop();
            activity.fireFlyView.stop();

            activity.contentView.animate().cancel();
            activity.contentView.animate()
                    .scaleX(0.5f).scaleY(0.5f)
                    .translationX(-activity.contentView.getLeft())
                    .translationY(activity.contentView.getTop())
                    .start();

            activity.rootView.animate().scaleX(0.95f).scaleY(0.95f)
                    .translationY(activity.getResources().getDimensionPixelSize(R.dimen.yusi_iedu_dimen_20))
                    .start();

            activity.backgroundView.animate().alpha(0f).start();
        }
    }
}
