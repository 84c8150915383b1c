/*
 * Fetches the certification image using only the base parameters. The object passed to onGetBean
 * is cast to StructBean, whose data is a single String.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 获取企业认证图片
 */
public class StructCertificateImage extends StructBase {

    public StructBean mBean;

    @Override
    protected boolean isStorageEnabled() {
        // Of the requests in these files, only this one turns isStorageEnabled on.
        return true;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.CERTIFICATE_IMAGE;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }

    public static class StructBean extends StructBase.BaseBean {

        public String data;
    }
}
