/*
 * Supplies PayBase's two request factory hooks with the base RequestCheckOrder and RequestPayOrder
 * types, and inherits the rest of the payment flow from PayBase unchanged.
 */
package yusi.connect.pay.checkout;

import android.app.Activity;

import yusi.connect.pay.PayBase;
import yusi.network.impl.RequestCheckOrder;
import yusi.network.impl.RequestPayOrder;

public class DefaultPay extends PayBase {
    public DefaultPay(Activity context, PayListener listener) {
        super(context, listener);
    }

    @Override
    protected RequestCheckOrder createCheckOrderRequest() {
        return new RequestCheckOrder();
    }

    @Override
    protected RequestPayOrder createPayOrderRequest() {
        return new RequestPayOrder();
    }

}
