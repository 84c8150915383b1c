/*
 * Adds the order id and pay type to the inherited pay-order parameters and reports the payable
 * amount scaled down by 100.
 */
package yusi.network.impl;

import yusi.network.base.RequestParams;

public class GradeOrderPay extends RequestPayOrder {



    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("oid",orderId);
        params.put("type",payType);
        return params;
    }

    @Override
    protected String getUrl() {
        return "https://school.example/?urlparam=mobile3/grade/orderpay";
    }

    @Override
    public double getPayMoney() {
        StructBean bean = getData();
        // Divides by 100.0, so a paymoney of 1999 returns 19.99.
        return bean.paymoney/100.0;
    }

}
