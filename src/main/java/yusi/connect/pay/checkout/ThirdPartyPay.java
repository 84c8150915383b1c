/*
 * Returns the RequestCheckOrderState and GradeOrderPay subclasses from PayBase's two request
 * factory hooks, so any PayBase logic that builds its requests through these hooks gets these
 * subtypes, while everything else is inherited.
 */
package yusi.connect.pay.checkout;

import android.app.Activity;

import yusi.connect.pay.PayBase;
import yusi.network.impl.GradeOrderPay;
import yusi.network.impl.RequestCheckOrder;
import yusi.network.impl.RequestCheckOrderState;
import yusi.network.impl.RequestPayOrder;

public class ThirdPartyPay extends PayBase {
    public ThirdPartyPay(Activity context, PayListener listener) {
        super(context, listener);
    }

    @Override
    protected RequestCheckOrder createCheckOrderRequest() {
        // PayBase receives this only as the RequestCheckOrder base type.
        return new RequestCheckOrderState();
    }

    @Override
    protected RequestPayOrder createPayOrderRequest() {
        return new GradeOrderPay();
    }

}
