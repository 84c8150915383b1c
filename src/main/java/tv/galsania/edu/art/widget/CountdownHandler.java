package tv.galsania.edu.art.widget;

import android.os.Handler;
import android.os.Message;

import tv.galsania.edu.art.R;

/**
 * Counts the send-code button down a second at a time; at nought the button can send again.
 */
final class CountdownHandler extends Handler {
	private final ScrollerRegister page;

	CountdownHandler(ScrollerRegister page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.countdownSeconds > 0) {
			page.sendCodeButton.setText(page.getResources().getString(R.string.register_bt_code_countdown, page.countdownSeconds));
			page.countdownSeconds--;
			sendEmptyMessageDelayed(0, 1000);
		} else {
			page.sendCodeButton.setText(R.string.register_bt_send_code);
			page.sendCodeButton.setFocusable(true);
		}
	}
}
