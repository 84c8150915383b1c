/*
 * Requests payment of one order by its order id and keeps the parsed reply, whose paymoney field
 * holds the amount paid. Call setOrderId before the request URL is built, because getRequestUrl
 * passes mOrderId together with the session id to ApiUrls.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

/**
 * 支付订单类-使用校验码
 */
public class StructPayOrderCard extends StructBase {

    private String mOrderId;// 请求参数-订单id
    public StructBean mBean;// 响应对象

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getPayOrderUrl(mOrderId, getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    public class StructBean extends BaseBean {
        public double paymoney;// 实付金额
    }

}
