package tv.galsania.edu.art.fragment;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;

/**
 * The top-up's listener of its payment: the wait shows while the order is checked; the result is
 * told in a toast (the service's words, else paid or not), and a paid top-up fetches the user's
 * balance again.
 */
final class ChargePayListener implements PayBase.PayListener {
	private final ChargeFragment fragment;

	ChargePayListener(ChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStep(PayBase.PayStep step) {
		if (step == PayBase.PayStep.StepStartCheckOrder) {
			fragment.mWait.show();
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		fragment.mWait.hide();
		if (fragment.getActivity() == null) {
			return;
		}
		if (message == null) {
			message = fragment.getString(errorCode == PayBase.RESULT_SUCCESS ? R.string.pay_success : R.string.pay_failure);
		}
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
		if (errorCode == PayBase.RESULT_SUCCESS) {
			fragment.mUserInfo.request();
		}
	}
}
