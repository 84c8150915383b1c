/*
 * Base for one payment flow: a subclass supplies the pay-order and check-order request structures,
 * and the constructor attaches one shared result listener to both. startPay stores the order id
 * and extras, hands them to the pay-order request and sends it, and requestCheckOrder later sends
 * the check request for that same stored id. postStepEvent posts a PayEvent with the same id and
 * extras on the default EventBus. unregisterListeners undoes the constructor's wiring and should
 * end every flow.
 */
package tv.galsania.edu.art.connect.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCheckOrder;
import tv.galsania.edu.art.struct.impl.StructPayOrder;

public abstract class PayBase {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_INVALID = -2;

    protected static final int STATE_PAYING = 1;
    protected static final int STATE_CHECKING = 2;

    private static final int DEFAULT_RETRY_COUNT = 5;

    public enum PayMethod {
        PayByAlipay, PayByWeixin, PayType, PayByZero
    }

    public enum PayStep {
        StepStartCheckOrder, StepStartJumpThird
    }

    public static class PayEvent {
        public final String orderId;
        public final Bundle extras;

        public PayEvent(String id, Bundle extras) {
            this.orderId = id;
            this.extras = extras;
        }
    }

    public interface PayListener {
        void onStep(PayStep step);

        void onError(int errorCode, String message);
    }

    /**
     * Held weakly so a pending payment does not keep the activity alive; get() can return null
     * once the activity is gone.
     */
    public final WeakReference<Activity> mActivity;
    protected PayListener mCallback;
    protected String mOrderId;
    protected Bundle mExtras;
    protected StructPayOrder mPayOrder;
    protected StructCheckOrder mCheckOrder;

    /**
     * Retry budget; it starts at 5, and resetRetryCount sets it back to 5.
     */
    int mRetryCount = DEFAULT_RETRY_COUNT;

    private StructBase2.OnResultListener mResultListener = new PayOrderListener(this);

    public Handler mHandler = new PayHandler(this);

    /**
     * The abstract factories run inside the base constructor, before any subclass field
     * initializers, so overrides must not depend on subclass fields.
     */
    protected PayBase(Activity activity, PayListener callback) {
        mActivity = new WeakReference<Activity>(activity);
        mCallback = callback;
        mPayOrder = createPayOrder();
        mCheckOrder = createCheckOrder();
        mPayOrder.addOnResultListener(mResultListener);
        mCheckOrder.addOnResultListener(mResultListener);
    }

    /**
     * Stores orderId and extras before sending, because requestCheckOrder and postStepEvent read
     * them back later.
     */
    public void startPay(String orderId, String payType, String buyItemType, String showChapter, Bundle extras) {
        mOrderId = orderId;
        mExtras = extras;
        mPayOrder.setExtra(orderId, extras);
        mPayOrder.request();
    }

    public void unregisterListeners() {
        mPayOrder.removeOnResultListener(mResultListener);
        mCheckOrder.removeOnResultListener(mResultListener);
        // Passing null drops every pending message and callback on the handler, so nothing from
        // this flow is delivered after teardown.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected void resetRetryCount(double cost) {
        mRetryCount = DEFAULT_RETRY_COUNT;
    }

    protected void postStepEvent() {
        EventBus.getDefault().post(new PayEvent(mOrderId, mExtras));
    }

    protected void requestCheckOrder() {
        mCheckOrder.setId(mOrderId);
        mCheckOrder.request();
    }

    protected void handleMessage(Message msg) {

    }

    protected abstract StructPayOrder createPayOrder();

    protected abstract StructCheckOrder createCheckOrder();

    public interface IPayCallback extends Parcelable {
        void onPayResult(FragmentActivity activity, int result, String error_msg, Bundle extras);
    }
}
