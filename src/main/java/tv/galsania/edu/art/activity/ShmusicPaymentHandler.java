package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;

/**
 * The exam order's payment: the wait shows while the order is checked; a paid order opens the
 * enrolment result (the order, subject, level and examinee) in place of the pay screen, anything
 * else is told (the service's words, else not paid).
 */
final class ShmusicPaymentHandler implements PayBase.PayListener {
	private final PayShmusicActivity activity;

	ShmusicPaymentHandler(PayShmusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStep(PayBase.PayStep step) {
		activity.mWait.show();
	}

	@Override
	public void onError(int errorCode, String message) {
		activity.mWait.hide();
		if (errorCode == PayBase.RESULT_SUCCESS) {
			Intent intent = new Intent(activity, EnrollSuccessActivity.class);
			intent.putExtra("oid", activity.orderId);
			intent.putExtra("sid", activity.sellerId);
			intent.putExtra("lid", activity.lessonId);
			intent.putExtra("eid", activity.eventId);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity, message != null ? message : activity.getString(R.string.pay_failure), Toast.LENGTH_SHORT).show();
		}
	}
}
