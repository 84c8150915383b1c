package tv.galsania.edu.art.activity;

import android.view.View;

/**
 * A tap beside the input closes the screen without sending.
 */
final class BarrageLayoutClickListener implements View.OnClickListener {
	private final SendBarrageActivity activity;

	BarrageLayoutClickListener(SendBarrageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
