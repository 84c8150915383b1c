package tv.galsania.edu.art.dialog;

import android.content.Context;

/**
 * Stand-in for the TV store platform's own pay dialog: the platform's pay can't be had here, so
 * show() pays nothing and reports the dialog closed unpaid.
 */
public final class BuyDialog {

	private PayCallback listener;

	public BuyDialog(Context context, String tvid, double price) {
	}

	public void setOnBuyResultListener(PayCallback listener) {
		this.listener = listener;
	}

	public void show() {
		if (listener != null) {
			listener.onDismissed();
		}
	}
}
