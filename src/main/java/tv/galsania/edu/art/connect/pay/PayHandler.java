package tv.galsania.edu.art.connect.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The payment's handler on the main thread: each message (paying, checking) goes to the payment's
 * handleMessage.
 */
final class PayHandler extends Handler {
	private final PayBase pay;

	PayHandler(PayBase pay) {
		super(Looper.getMainLooper());
		this.pay = pay;
	}

	@Override
	public void handleMessage(Message msg) {
		pay.handleMessage(msg);
	}
}
