/*
 * Fetches the level list for one type. Call setType before the request, because getRequestUrl
 * builds the URL from mType; read the parsed result from mBean afterwards.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructLevel extends StructBase {

    public StructLevel$StructBean mBean;

    private int mType;


    @Override
    protected Class<?> getBeanClass() {
        return StructLevel$StructBean.class;

    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getLevelUrl(mType, getSessionId());

    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructLevel$StructBean) bean;
    }

    public void setType(int type) {
        mType = type;
    }

}
