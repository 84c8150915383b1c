/*
 * Closes the LoginSuccessActivity it was created for on any tap, whichever view was clicked.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

/**
 * Skips the recommended courses: the screen closes.
 */
final class SkipClickListener implements View.OnClickListener {
	private final LoginSuccessActivity activity;

	SkipClickListener(LoginSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
