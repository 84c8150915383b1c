package tv.galsania.edu.art.dialog;

import android.content.Context;

/**
 * Pays for a course (buy type 0, the course id) or an open order (buy type 1, the order id) by QR
 * code: show() opens the QrPayDialog for it, which reports to callback when it closes.
 */
public final class PayDialog {

	public PayCallback callback;

	private final Context context;
	private final int buyType;
	private final String buyId;
	private final String name;
	private final String price;

	public PayDialog(Context context, int buyType, String buyId, String name, String price) {
		this.context = context;
		this.buyType = buyType;
		this.buyId = buyId;
		this.name = name;
		this.price = price;
	}

	public void show() {
		QrPayDialog dialog = new QrPayDialog(context, buyType, buyId, name, price);
		dialog.setCallback(callback);
		dialog.show();
	}
}
