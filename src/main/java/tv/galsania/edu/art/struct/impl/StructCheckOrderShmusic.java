/*
 * Reuses the order check flow with its own endpoint and bean, where the payment state is the
 * integer orstate. getParams keeps the id parameter from the parent and adds the same value again
 * as oid.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 乐谱订单检测
 */
public class StructCheckOrderShmusic extends StructCheckOrder {
    /**
     * Hides the parent's mBean; onGetBean and isPaySuccess here both use this field.
     */
    public StructBean mBean;
    public final static int OrderNotPay = 0;// 等待用户支付-待付款
    public final static int OrderPayed = 1;// 已付款
    public final static int OrderPayFail = 2;// 支付失败

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("oid",mId);
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.URL_CHECK_ORDER_SHMUSIC;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean)bean;
    }

    @Override
    public boolean isPaySuccess() {
        // True only for orstate 1; 0, unpaid, and 2, failed, both give false.
        return OrderPayed == mBean.orstate;
    }

    public class StructBean extends StructBase.BaseBean{
        public int orstate;
    }

}
