package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructCharge;
import tv.galsania.edu.art.util.AppSettings;

/**
 * The top-up order made: it is handed to the pay app chosen; refused, the service's words are
 * shown. The user's balance come back: it is drawn.
 */
final class BalanceResultListener implements ResultListener {
	private final BalanceActivity activity;

	BalanceResultListener(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		if (lazyObj instanceof StructCharge) {
			if (errMsg == null) {
				activity.startPayment();
				activity.paymentRequest.startPay(activity.chargeRequest.mBean.order_info.order_id,
						activity.getString(R.string.charge_alipay_title), activity.getString(R.string.charge_alipay_intro), AppSettings.getInstance().getUserId(), new Bundle());
			} else {
				activity.loadingView.hideLoading();
				Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
			}
		} else {
			BalanceActivity.access$600(activity, errMsg);
		}
	}
}
