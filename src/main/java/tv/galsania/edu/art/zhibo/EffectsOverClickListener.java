package tv.galsania.edu.art.zhibo;

import android.view.View;

/**
 * A tap on the picture (over the gift effects) shows or hides the room's controls, as a tap on the
 * controls' own empty space does.
 */
final class EffectsOverClickListener implements View.OnClickListener {
	private final PlayerActivity2 activity;

	EffectsOverClickListener(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.studentController.performClick();
	}
}
