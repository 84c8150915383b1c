package tv.galsania.edu.art.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the signed-out avatar's turn is stopped, the avatar faces the front again.
 */
final class RotationAnimatorListener extends AnimatorListenerAdapter {
	private final ProfileItem item;

	RotationAnimatorListener(ProfileItem item) {
		this.item = item;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		item.avatar.setRotationY(0f);
	}
}
