package yusi.connect.pay;

import android.app.Activity;

import yusi.connect.pay.checkout.DefaultPay;
import yusi.connect.pay.checkout.ThirdPartyPay;

/**
 * Makes the payment for a pay method. An exam level order (the pay screen started for PayInfo type 6) is paid
 * and checked on the grade server's order pay and order check requests; every other order on pay order and
 * check order result.
 */
public class PayFactory {
    private static final int TYPE_LESSON = 6;

    public PayBase create(PayBase.PayType type, Activity context, PayBase.PayListener listener) {
        PayBase pay = context.getIntent().getIntExtra("type", 0) == TYPE_LESSON
                ? new ThirdPartyPay(context, listener) : new DefaultPay(context, listener);
        pay.setPayType(type);
        return pay;
    }
}
