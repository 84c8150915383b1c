/*
 * Tops up with a card number and password. setInfo stores both, and getParams sends them as id and
 * pwd. The object passed to onGetBean is cast to StructBean, whose data.money holds the amount as
 * a String.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 卡密充值
 */
public class StructCardCharge extends StructBase {

    private String mCardNo;
    private String mCardPwd;

    public void setInfo(String cardNo, String cardPwd) {
        mCardNo = cardNo;
        mCardPwd = cardPwd;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.CARD_CHARGE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("id", mCardNo);
        params.put("pwd", mCardPwd);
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

    /**
     * StructBean and DataBean are inner classes, not static ones, so each instance is tied to an
     * enclosing object.
     */
    public class StructBean extends StructBase.BaseBean {
        /**
         * data : {"money":"10"}
         */

        public DataBean data;

        public class DataBean {
            /**
             * money : 10
             */

            public String money;
        }
    }
}
