package yusi.connect.pay;

import android.app.Activity;

import yusi.connect.pay.checkout.DefaultPay;

/**
 * Makes the payment for a pay method.
 */
public class PayFactory {

    public PayBase create(PayBase.PayType type, Activity context, PayBase.PayListener listener) {
        PayBase pay = new DefaultPay(context, listener);
        pay.setPayType(type);
        return pay;
    }
}
