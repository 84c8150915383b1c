package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the renamed support ViewCompat: b(view, y) is setY, c(view, alpha) setAlpha,
 * q(view) animate; hands on to the real one.
 */
public final class bw {
	public static void b(View view, float y) {
		ViewCompat.setY(view, y);
	}

	public static void c(View view, float alpha) {
		ViewCompat.setAlpha(view, alpha);
	}

	public static ViewPropertyAnimatorCompat q(View view) {
		return ViewCompat.animate(view);
	}
}
