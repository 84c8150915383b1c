/*
 * Drives the course detail screen's focus animation. Gaining focus spins bannerImage, starts its
 * frame animation and the fireFlyView, restores the button and focus containers to full size and
 * position, and fades the background in. Losing focus stops those, shrinks and shifts the
 * containers and fades the background out. The rotation animator is created lazily once and reused
 * on later focus changes.
 */
package tv.galsania.edu.art.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import tv.galsania.edu.art.R;

final class FocusAnimationListener implements View.OnFocusChangeListener {
    /**
     * Null until the first focus gain, which is why the focus-lost branch checks it before
     * cancelling.
     */
    private ObjectAnimator rotationAnimator;
    final CourseDetailActivity activity;

    FocusAnimationListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (this.rotationAnimator == null) {
                // One full counter-clockwise turn every 2000 ms at constant speed, repeated until
                // cancelled.
                this.rotationAnimator = ObjectAnimator.ofFloat(this.activity.bannerImage,
                        "rotation", 0.0f, -360.0f);
                this.rotationAnimator.setInterpolator(new LinearInterpolator());
                this.rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
                this.rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                this.rotationAnimator.setDuration(2000L);
            }
            this.rotationAnimator.start();
            ((AnimationDrawable) this.activity.bannerImage.getDrawable()).start();
            this.activity.fireFlyView.start();
            // Cancelling first stops a half-finished shrink from competing with the restore
            // animation.
            this.activity.buttonContainer.animate().cancel();
            this.activity.buttonContainer.animate().scaleX(1.0f).scaleY(1.0f).translationX(0.0f)
                    .translationY(0.0f).start();
            this.activity.focusContainer.animate().scaleX(1.0f).scaleY(1.0f).translationY(0.0f).start();
            this.activity.backgroundImage.animate().alpha(1.0f).start();
            // The last-watch line is shown only when it has text; losing focus always hides it.
            if (this.activity.lastWatchText.getText().toString().length() == 0) {
                this.activity.lastWatchText.setVisibility(View.INVISIBLE);
                return;
            } else {
                this.activity.lastWatchText.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (this.rotationAnimator != null) {
            this.rotationAnimator.cancel();
        }
        ((AnimationDrawable) this.activity.bannerImage.getDrawable()).stop();
        this.activity.fireFlyView.stop();
        this.activity.buttonContainer.animate().cancel();
        // Shrinks the button container to half size and shifts it by its own left offset leftward
        // and its top offset downward.
        this.activity.buttonContainer.animate().scaleX(0.5f).scaleY(0.5f).translationX(-this.activity
                .buttonContainer.getLeft()).translationY(this.activity.buttonContainer.getTop()).start();
        // The focus container shrinks only to 95% and drops by the gap_small dimension.
        this.activity.focusContainer.animate().scaleX(0.95f).scaleY(0.95f).translationY(this.activity
                .getResources().getDimensionPixelSize(R.dimen.gap_small)).start();
        this.activity.backgroundImage.animate().alpha(0.0f).start();
        this.activity.lastWatchText.setVisibility(View.INVISIBLE);
    }
}
