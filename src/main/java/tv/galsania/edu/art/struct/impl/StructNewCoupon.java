/*
 * Asks NEW_COUPON whether the signed-in user has a new coupon, and keeps the decoded answer with
 * its hasnew flag in mBean. The user id is read from AppSettings each time parameters are built,
 * so a request made after the user changes carries the current id as "id".
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;

public class StructNewCoupon extends StructBase {
    public StructBean mBean;

    public static class StructBean extends StructBase.BaseBean {
        public boolean hasnew;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.NEW_COUPON;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("id", AppSettings.getInstance().getUserId());
        return params;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }
}
