/*
 * Fetches an advertisement for the current session: the URL is built from the session id, the
 * reply is read as a StructBean and stored in mBean, and its data.url carries the ad address.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructAd extends StructBase {

    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getAdvertiseUrl(getSessionId());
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
        public StructData data;

        public class StructData {
            public String url;

        }
    }

}
