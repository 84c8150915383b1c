package tv.galsania.edu.art.zhibo;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the live room's timed work on its own thread: what 0 takes a download speed sample.
 */
final class PlayerHandler extends Handler {
	static final int MSG_SPEED = 0;

	private final PlayerActivity2 activity;

	PlayerHandler(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_SPEED && !activity.isFinishing()) {
			activity.recordSpeed();
		}
	}
}
