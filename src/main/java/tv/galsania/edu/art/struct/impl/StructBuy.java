/*
 * Builds a buy or repay request for one id, chosen by the type given at construction, and keeps
 * the reply with its order_id and qrcode in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructBuy extends StructBase {

    private String mId;
    private boolean mByWeixin;
    private int mType;

    /**
     * Stays 0.0 until setDeduct is called, and is passed to both URL builders.
     */
    private double mDeduct;

    public static final int TYPE_BUY = 0;
    public static final int TYPE_REPAY = 1;

    public StructBean mBean;

    public StructBuy(int type, String id, boolean isByWeixin) {
        mType = type;
        mByWeixin = isByWeixin;
        mId = id;
    }

    @Override
    protected String getRequestUrl() {
        // TYPE_BUY selects the buy URL and TYPE_REPAY the repay URL; any other type, for example
        // 2, returns null.
        if (mType == TYPE_BUY) {
            return ApiUrls.getBuyUrl(mId, mDeduct, mByWeixin, getSessionId());
        } else if (mType == TYPE_REPAY) {
            return ApiUrls.getRepayUrl(mId, mDeduct, mByWeixin, getSessionId());
        }
        return null;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    @SuppressWarnings("unused")
    public class StructBean extends BaseBean {

        public DataBean data;

        public class DataBean {

            public int order_id;
            public String qrcode;

        }

    }

    /**
     * Call before the request URL is built so the deduction is included in it.
     */
    public void setDeduct(double deduct) {
        mDeduct = deduct;
    }
}
