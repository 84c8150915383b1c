package tv.galsania.edu.art.connect.pay;

import android.app.Activity;
import android.os.Message;

import tv.galsania.edu.art.struct.impl.StructCheckOrder;
import tv.galsania.edu.art.struct.impl.StructCheckOrderShmusic;
import tv.galsania.edu.art.struct.impl.StructPayOrder;
import tv.galsania.edu.art.struct.impl.StructPayOrderShmusic;

/**
 * Stand-in for the pay apps (Alipay, WeChat Pay) that the payments hand over to; it lives in
 * src/main/java because it needs the app's PayBase. No pay app is here, so the hand-over comes back
 * without paying, and the order's state is then asked of the service, which answers unpaid.
 */
public class PayFactory {
	private boolean shmusic;

	/**
	 * Makes the payments created next pay and check an exam order (the shmusic endpoints).
	 */
	public PayFactory prepare() {
		shmusic = true;
		return this;
	}

	public PayBase create(PayBase.PayMethod method, Activity activity, PayBase.PayListener listener) {
		return shmusic ? new ShmusicPay(method, activity, listener) : new AppPay(method, activity, listener);
	}

	static class AppPay extends PayBase {
		AppPay(PayMethod method, Activity activity, PayListener listener) {
			super(activity, listener);
			mPayOrder.setType(method == PayMethod.PayByWeixin ? StructPayOrder.PayType.PayByWeixin
					: method == PayMethod.PayByAlipay ? StructPayOrder.PayType.PayByAlipay : StructPayOrder.PayType.PayByZero);
		}

		@Override
		protected void handleMessage(Message msg) {
			// STATE_PAYING: the pay app would take the money here; none is here, so the order is checked as it is.
			if (msg.what == STATE_PAYING || msg.what == STATE_CHECKING) {
				mCallback.onStep(PayStep.StepStartCheckOrder);
				requestCheckOrder();
			}
		}

		@Override
		protected StructPayOrder createPayOrder() {
			return new StructPayOrder();
		}

		@Override
		protected StructCheckOrder createCheckOrder() {
			return new StructCheckOrder();
		}
	}

	static final class ShmusicPay extends AppPay {
		ShmusicPay(PayMethod method, Activity activity, PayListener listener) {
			super(method, activity, listener);
		}

		@Override
		protected StructPayOrder createPayOrder() {
			return new StructPayOrderShmusic();
		}

		@Override
		protected StructCheckOrder createCheckOrder() {
			return new StructCheckOrderShmusic();
		}
	}
}
