/*
 * Starts a direct top-up. setAmount stores the amount, and getParams sends it as cash along with a
 * fixed comefrom value. The object passed to onGetBean is cast to StructBean, whose order_info
 * holds the new order id and money.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 直接充值
 */
public class StructCharge extends StructBase {

    private double mAmount;

    public void setAmount(double amount) {
        mAmount = amount;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.CHARGE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // The double is boxed explicitly. If setAmount was never called, the amount goes out as
        // 0.0.
        params.put("cash", Double.valueOf(mAmount));
        params.put("comefrom", "android_yusiketang");
        return params;
    }

    public StructBean mBean;

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }

    public class StructBean extends StructBase.BaseBean {
        /**
         * order_info : {"order_id":"1447150501-5122","money":0.11}
         */

        public InfoBean order_info;

        public class InfoBean {
            /**
             * order_id : 1447150501-5122
             * money : 0.11
             */

            public String order_id;
            /**
             * money is a double here, while order_id stays a String.
             */
            public double money;
        }
    }
}
