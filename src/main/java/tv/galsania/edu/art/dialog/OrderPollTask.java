/*
 * One order-status query for QrPayDialog, posted through its handler so polling runs after a
 * delay.
 */
package tv.galsania.edu.art.dialog;

final class OrderPollTask implements Runnable {

	final QrPayDialog payDialog;

	OrderPollTask(QrPayDialog qrpaydialog) {
		payDialog = qrpaydialog;
	}

	@Override
	public final void run() {
		payDialog.order.request();
	}
}
