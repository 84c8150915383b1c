/*
 * Fetches the recommended list with a URL built only from the session id, and keeps the parsed
 * bean in mBean for callers to read once the request finishes.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructRecommend extends StructBase {

    public StructRecommend$StructBean mBean;

    @Override
    protected Class<?> getBeanClass() {
        return StructRecommend$StructBean.class;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getRecommendUrl(getSessionId());
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructRecommend$StructBean) bean;
    }

}
