/*
 * Creates a recharge order. setCash stores the amount, and buildParams sends it as cash with
 * comefrom fixed to android_client. The reply's order_info carries the order id and a double money
 * value.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestCharge extends ApiRequest<RequestCharge.StructBean> {
    public class StructBean extends BaseBean {


        public InfoBean order_info;

        public class InfoBean {
            public String order_id;
            public double money;
        }
    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=pay/mobile3/webaddrechangeorder";
    }

    private double cash;

    /**
     * The amount is a double, so 50.0 is sent as cash. No range check is made, and a value of 0 is
     * sent as given.
     */
    public void setCash(double cash) {
        this.cash = cash;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("cash", cash);
        params.put("comefrom", "android_client");
        return params;
    }

}
