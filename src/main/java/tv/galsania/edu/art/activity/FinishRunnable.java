package tv.galsania.edu.art.activity;

import android.app.Activity;

/**
 * Posted runnable that closes a screen.
 */
final class FinishRunnable implements Runnable {
	private final Activity activity;

	FinishRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
