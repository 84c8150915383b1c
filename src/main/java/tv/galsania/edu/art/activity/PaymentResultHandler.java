package tv.galsania.edu.art.activity;

import android.os.Bundle;

import tv.galsania.edu.art.connect.pay.PayBase;

/**
 * The pay screen's listener of its payment: the wait shows while the order is checked, and the
 * result goes to the callback the screen was started with ("callback"), else to the default one,
 * with the order id in its extras.
 */
final class PaymentResultHandler implements PayBase.PayListener {
	private final PayActivity activity;

	PaymentResultHandler(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStep(PayBase.PayStep step) {
		if (step == PayBase.PayStep.StepStartCheckOrder) {
			activity.mWait.show();
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		activity.mWait.hide();
		PayBase.IPayCallback callback = activity.getIntent().getParcelableExtra("callback");
		if (callback == null) {
			callback = new PayActivity.DefaultPayCallback();
		}
		Bundle extras = new Bundle();
		extras.putString("order_id", activity.orderId);
		callback.onPayResult(activity, errorCode, message, extras);
	}
}
