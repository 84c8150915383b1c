package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.widget.BarrageLayout;

/**
 * The keyboard put away (the screen back to its full height after it showed) closes the screen.
 */
final class BarrageKeyboardListener implements BarrageLayout.KeyboardListener {
	private final SendBarrageActivity activity;

	BarrageKeyboardListener(SendBarrageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardState(int state) {
		if (state == BarrageLayout.STATE_RESTORE) {
			activity.finish();
		}
	}
}
