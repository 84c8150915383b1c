package yusi.connect.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import yusi.connect.WeixinApi;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestCheckOrder;
import yusi.network.impl.RequestPayOrder;

/**
 * Pays an order: the pay-order request tells what is left to pay after balance, score and
 * tickets; anything left is paid in the third-party app (WeChat, Alipay); then the order's state
 * is checked with the server, which alone says whether it is paid. The listener hears the steps
 * and the result: 1 paid, 0 not paid, -1 WeChat not installed.
 */
public abstract class PayBase implements BaseRequest.ResultListener {

    public enum PayType {
        PayByAlipay, PayByWeixin, PayByZero
    }

    public enum PayStep {
        StepStartCheckOrder, StepStartJumpThird
    }

    public interface PayListener {
        void onPayStep(PayStep step);

        void onPayResult(int state, String msg);
    }

    /**
     * The caller's answer to a payment, passed to the pay screen as a parcelable extra.
     */
    public interface IPayCallback extends Parcelable {
        void onPayCallback(FragmentActivity activity, int state, String msg, Bundle data);
    }

    /**
     * Posted when an order has been paid, so the screens showing it reload.
     */
    public static class PayResultEvent {
        public final String tradeNo;
        public final Bundle extras;

        public PayResultEvent(String tradeNo, Bundle extras) {
            this.tradeNo = tradeNo;
            this.extras = extras;
        }
    }

    protected final Activity context;
    private PayListener listener;
    private PayType payType = PayType.PayByZero;
    private RequestPayOrder payOrderRequest;
    private RequestCheckOrder checkOrderRequest;
    private String orderId;
    private Bundle data;

    protected PayBase(Activity context, PayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract RequestCheckOrder createCheckOrderRequest();

    protected abstract RequestPayOrder createPayOrderRequest();

    void setPayType(PayType type) {
        payType = type;
    }

    public void startPay(String orderId, String subject, String body, String userName, Bundle data) {
        this.orderId = orderId;
        this.data = data;
        payOrderRequest = createPayOrderRequest();
        payOrderRequest.setOrderData(orderId, data);
        if (payType == PayType.PayByWeixin) {
            payOrderRequest.setPayType(RequestPayOrder.PayType.PayByWeixin);
        } else if (payType == PayType.PayByAlipay) {
            payOrderRequest.setPayType(RequestPayOrder.PayType.PayByAlipay);
        }
        payOrderRequest.addListener(this);
        listener.onPayStep(PayStep.StepStartCheckOrder);
        payOrderRequest.load();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        if (listener == null) {
            return;
        }
        if (request == payOrderRequest) {
            if (code != BaseRequest.ResultCode.Success) {
                listener.onPayResult(0, msg);
            } else if (payOrderRequest.getPayMoney() > 0 && payType != PayType.PayByZero) {
                listener.onPayStep(PayStep.StepStartJumpThird);
                payInThirdParty();
            } else {
                checkOrder();
            }
        } else if (request == checkOrderRequest) {
            if (code == BaseRequest.ResultCode.Success && checkOrderRequest.isPaid()) {
                listener.onPayResult(1, null);
                de.greenrobot.event.EventBus.getDefault().post(new PayResultEvent(orderId, data));
            } else {
                listener.onPayResult(0, code == BaseRequest.ResultCode.Success ? null : msg);
            }
        }
    }

    private void payInThirdParty() {
        if (payType == PayType.PayByWeixin) {
            WeixinApi.setPayListener(new WeixinApi.ResponseListener() {
                @Override
                public void onResp(BaseResp resp) {
                    checkOrder();
                }
            });
            PayReq req = new PayReq();
            req.appId = WeixinApi.APP_ID;
            req.prepayId = orderId;
            req.extData = orderId;
            if (!WeixinApi.createApi(context).sendReq(req)) {
                listener.onPayResult(-1, null);
            }
        } else {
            // no Alipay client on this device: the order stays as the server has it
            checkOrder();
        }
    }

    private void checkOrder() {
        if (listener == null) {
            return;
        }
        listener.onPayStep(PayStep.StepStartCheckOrder);
        checkOrderRequest = createCheckOrderRequest();
        checkOrderRequest.onError(orderId);
        checkOrderRequest.addListener(this);
        checkOrderRequest.load();
    }

    public void release() {
        listener = null;
        if (payOrderRequest != null) {
            payOrderRequest.removeListener(this);
        }
        if (checkOrderRequest != null) {
            checkOrderRequest.removeListener(this);
        }
        WeixinApi.setPayListener(null);
    }
}
