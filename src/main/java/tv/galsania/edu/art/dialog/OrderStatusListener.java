/*
 * Shared result listener for QrPayDialog's three requests, told apart by identity: the purchase,
 * the order-status poll and the user-detail lookup.
 */
package tv.galsania.edu.art.dialog;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;
import tv.galsania.edu.art.util.AppSettings;

final class OrderStatusListener extends OnResultListener {

	final QrPayDialog payDialog;

	OrderStatusListener(QrPayDialog qrpaydialog) {
		payDialog = qrpaydialog;
	}

	@Override
	public final void onSuccess(StatefulRequest statefulrequest) {
		if (statefulrequest == payDialog.buy) {
			payDialog.refreshQrCode();
			// The order id comes from the purchase result, so polling starts only after the
			// purchase succeeds.
			payDialog.order.setId(payDialog.buy.mBean.data.order_id);
			payDialog.handler.postDelayed(payDialog.pollTask, 5000L);
		} else if (statefulrequest == payDialog.order) {
			// status 4 marks the order as paid; otherwise keep polling
			if (Integer.valueOf(payDialog.order.mBean.data.order_status)
					.intValue() == 4) {
				// paid must be set before dismiss, because dismiss reads it to choose between
				// onPaid and onDismissed.
				payDialog.paid = true;
				payDialog.dismiss();
			} else {
				payDialog.handler.postDelayed(payDialog.pollTask, 2000L);
			}
		} else if (statefulrequest == payDialog.userDetail) {
			AppSettings.getInstance().setNickname(payDialog.userDetail.mBean.data.nick);
			payDialog.onDismissed();
		}
	}

	@Override
	public final void onError(StatefulRequest statefulrequest, String s) {
		if (statefulrequest == payDialog.buy) {
			// refreshQrCode requests the purchase again when it is in its error state.
			payDialog.refreshQrCode();
		} else if (statefulrequest == payDialog.order) {
			payDialog.handler.postDelayed(payDialog.pollTask, 2000L);
		} else if (statefulrequest == payDialog.userDetail)
			payDialog.onDismissed();
	}
}
