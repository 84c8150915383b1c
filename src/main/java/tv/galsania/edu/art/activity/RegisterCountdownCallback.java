package tv.galsania.edu.art.activity;

import android.os.Handler;
import android.os.Message;

import tv.galsania.edu.art.R;

/**
 * Message 0 is one tick of the wait before another code may be requested: the button shows the
 * seconds left, and at zero it is enabled again.
 */
final class RegisterCountdownCallback implements Handler.Callback {
	final RegisterActivity activity;

	RegisterCountdownCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != 0) {
			return false;
		}
		if (activity.countdown > 0) {
			activity.mRequestCode.setText("(" + activity.countdown + "s)");
			activity.countdown--;
			activity.handler.sendEmptyMessageDelayed(0, 1000);
		} else {
			activity.mRequestCode.setEnabled(true);
			activity.mRequestCode.setText(R.string.register_request_code_again);
		}
		return true;
	}
}
