package tv.galsania.edu.art.activity;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

/**
 * A tab grown on taking the focus shrinks back if the focus has moved on by the time it has grown.
 */
final class FocusAnimatorListener extends ViewPropertyAnimatorListenerAdapter {
	private final PersonalActivity activity;
	private final View tab;

	FocusAnimatorListener(PersonalActivity activity, View tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onAnimationEnd(View view) {
		if (!tab.hasFocus()) {
			ViewCompat.animate(tab).scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
		}
	}
}
