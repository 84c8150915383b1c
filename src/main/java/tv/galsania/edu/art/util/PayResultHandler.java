package tv.galsania.edu.art.util;

import android.app.Activity;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCheckOrder;

/**
 * Follows a payment on the screen that started it: asks the order's state and, once the service
 * has it paid, says so.
 */
public class PayResultHandler implements StructBase2.OnResultListener {
	private final Activity activity;
	private final StructCheckOrder checkOrder = new StructCheckOrder();

	public PayResultHandler(Activity activity, String orderId) {
		this.activity = activity;
		checkOrder.setId(orderId);
		checkOrder.addOnResultListener(this);
		checkOrder.request();
	}

	@Override
	public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {
		checkOrder.removeOnResultListener(this);
		if (code == StructBase2.ResultCode.Success && checkOrder.isPaySuccess() && !activity.isFinishing()) {
			Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_SHORT).show();
		}
	}
}
