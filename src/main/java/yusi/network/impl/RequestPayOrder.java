/*
 * Pays an order. setOrderData fills the id, cash, score, ticket and exid from a Bundle, and
 * setPayType maps the enum to a type string. buildParams always sends id and adds the optional
 * parts only when they are set. After a load, getPayMoney reads the amount from the parsed
 * response.
 */
package yusi.network.impl;

import android.os.Bundle;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestPayOrder extends ApiRequest<RequestPayOrder.StructBean> {

    /**
     * PayByZero has no string mapping, so choosing it sends no type.
     */
    public enum PayType {
        PayByAlipay,
        PayByWeixin,
        PayByZero
    }

    public class StructBean extends BaseBean {

        public double paymoney;

    }

    private long exId;
    private double payCash;
    private double studentScore;
    private String ticketId;

    String orderId;
    String payType;

    /**
     * Missing Bundle keys read as 0, 0.0 or null, and buildParams then leaves those values out.
     */
    public void setOrderData(String orderId, Bundle bundle) {
        this.orderId = orderId;
        this.payCash = bundle.getDouble("paycash");
        this.studentScore = bundle.getDouble("payscore");
        this.ticketId = bundle.getString("ticketid");
        this.exId = bundle.getLong("exid");
    }

    public void setPayType(PayType payType) {
        // Any other value, PayByZero included, leaves payType unchanged, so an earlier alipay or
        // wxpay choice still applies.
        if (payType == PayType.PayByAlipay) {
            this.payType = "alipay";
        } else if (payType == PayType.PayByWeixin) {
            this.payType = "wxpay";
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    protected RequestParams buildParams() {
        final RequestParams params = super.buildParams();
        if (payType != null) {
            params.put("type", payType);
        }
        // id is put on every request, whether or not setOrderData was called.
        params.put("id", orderId);

        //交易运算
        if (payCash > 0.0)
            params.put("paycash", payCash);
        // Amounts at or below zero are dropped. For example, paycash 12.5 with payscore 0 sends
        // only paycash.
        if (studentScore > 0.0)
            params.put("studentscore", studentScore);
        if (ticketId != null)
            params.put("ticketid", ticketId);
        if (exId > 0)
            params.put("exid", exId);

        return params;
    }


    /**
     * Reads paymoney from getData() with no null check, so call it only after a successful load.
     */
    public double getPayMoney() {
        final StructBean data = getData();
        return data.paymoney;
    }

    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=pay/mobile3/payorder";
    }
}
