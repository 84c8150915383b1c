/*
 * Message 1 starts the display; message 2 reposts itself every second, so the shown time keeps
 * counting from one shared start.
 */
package tv.galsania.edu.art.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import tv.galsania.edu.art.util.TimeUtil;

/**
 * Shows how long the recording has run, once a second from message 1 (sent when it starts).
 */
final class RecordHandler extends Handler {
	private final RecordActivity activity;
	private long start;

	RecordHandler(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// A pending tick means timing is already running, so a repeated message 1 keeps the
			// earlier start instead of resetting.
			if (!hasMessages(2)) {
				start = System.currentTimeMillis();
			}
			activity.durationView.setVisibility(View.VISIBLE);
			// Elapsed milliseconds are cut to whole seconds: 65,400 ms gives 65.
			activity.durationView.setText(TimeUtil.formatSeconds((int) ((System.currentTimeMillis() - start) / 1000)));
			sendEmptyMessageDelayed(2, 1000);
		} else if (msg.what == 2) {
			activity.durationView.setText(TimeUtil.formatSeconds((int) ((System.currentTimeMillis() - start) / 1000)));
			sendEmptyMessageDelayed(2, 1000);
		}
	}
}
