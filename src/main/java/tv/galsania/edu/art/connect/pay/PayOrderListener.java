package tv.galsania.edu.art.connect.pay;

import tv.galsania.edu.art.struct.base.StructBase2;

/**
 * The answers of a payment's two requests. The pay order tells what is left to pay: nothing left
 * goes straight to the order check, else the payment hands over to the pay app (STATE_PAYING). The
 * order check ends the payment: paid posts the PayEvent and reports RESULT_SUCCESS; an order not
 * paid reports RESULT_CANCEL with the service's words; a failed check is asked again while retries
 * are left.
 */
final class PayOrderListener implements StructBase2.OnResultListener {
	private static final long RETRY_DELAY_MS = 1000;
	private final PayBase pay;

	PayOrderListener(PayBase pay) {
		this.pay = pay;
	}

	@Override
	public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {
		if (struct == pay.mPayOrder) {
			if (code != StructBase2.ResultCode.Success) {
				pay.mCallback.onError(PayBase.RESULT_ERROR, msg);
			} else if (pay.mPayOrder.getNeedPay() > 0) {
				pay.resetRetryCount(pay.mPayOrder.getNeedPay());
				pay.mCallback.onStep(PayBase.PayStep.StepStartJumpThird);
				pay.mHandler.sendEmptyMessage(PayBase.STATE_PAYING);
			} else {
				pay.resetRetryCount(0);
				pay.mCallback.onStep(PayBase.PayStep.StepStartCheckOrder);
				pay.requestCheckOrder();
			}
		} else if (struct == pay.mCheckOrder) {
			if (code == StructBase2.ResultCode.Success) {
				if (pay.mCheckOrder.isPaySuccess()) {
					pay.postStepEvent();
					pay.mCallback.onError(PayBase.RESULT_SUCCESS, null);
				} else {
					// an exam order's check (StructCheckOrderShmusic) keeps its own bean, without words
					pay.mCallback.onError(PayBase.RESULT_CANCEL, pay.mCheckOrder.mBean != null ? pay.mCheckOrder.mBean.data.order_desc : null);
				}
			} else if (--pay.mRetryCount > 0) {
				pay.mHandler.sendEmptyMessageDelayed(PayBase.STATE_CHECKING, RETRY_DELAY_MS);
			} else {
				pay.mCallback.onError(PayBase.RESULT_ERROR, msg);
			}
		}
	}
}
