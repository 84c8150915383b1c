package tv.galsania.edu.art.zhibo;

import android.view.View;

/**
 * A tap beside the chat input (on its shade) puts the input away.
 */
final class InputMenuClickListener implements View.OnClickListener {
	private final PlayerActivity2 activity;

	InputMenuClickListener(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.chatInputMenu.hideExtendMenuContainer();
		v.setVisibility(View.INVISIBLE);
	}
}
