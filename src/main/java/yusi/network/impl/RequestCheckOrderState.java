/*
 * Checks an order's state by adding the inherited orderId as "oid" to the parent's parameters, and
 * judges isPaid from the orstate field of the returned data.
 */
package yusi.network.impl;

import yusi.network.base.RequestParams;

public class RequestCheckOrderState extends RequestCheckOrder {
    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("oid", orderId);
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile3/grade/ordercheck";
    }


    public static final int STATE_ZERO = 0;

    public static final int STATE_ONE = 1;

    public static final int STATE_TWO = 2;

    @Override
    public boolean isPaid() {
        // Only an orstate equal to STATE_ONE (1) counts as paid; 0, 2 or any other value gives
        // false.
        return STATE_ONE == (getData().orstate);
    }
}
