package tv.galsania.edu.art.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Clears the gallery's animating flag when a move has finished, so keys move it again.
 */
final class AnimatorEndListener extends AnimatorListenerAdapter {
	final AnimGallary gallery;

	AnimatorEndListener(AnimGallary gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		gallery.animating = false;
	}
}
