package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;

/**
 * The top-up's payment: the wait shows while the order is checked; the result is told (the
 * service's words, else paid or not), and a paid top-up fetches the balance again.
 */
final class PaymentResultListener implements PayBase.PayListener {
	private final BalanceActivity activity;

	PaymentResultListener(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStep(PayBase.PayStep step) {
		activity.loadingView.showLoading();
	}

	@Override
	public void onError(int errorCode, String message) {
		activity.loadingView.hideLoading();
		if (message == null) {
			message = activity.getString(errorCode == PayBase.RESULT_SUCCESS ? R.string.pay_success : R.string.pay_failure);
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		if (errorCode == PayBase.RESULT_SUCCESS) {
			activity.userInfo.reset();
			BalanceActivity.access$600(activity, null);
		}
	}
}
