/*
 * Creates an order for a tv id plus one extra parameter and keeps the reply in mBean, whose data
 * holds a numeric order_id and a qrcode string.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructAddOrderToppay extends StructBase {

    public StructBean mBean;

    private String mTvid;
    private String mParam;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getAddOrderToppayUrl(mTvid, mParam, getSessionId());
    }

    /**
     * Call this before the request URL is built, since no constructor sets mTvid or mParam and
     * both stay null otherwise.
     */
    public void setParams(String tvid, String param) {
        mTvid = tvid;
        mParam = param;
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

}
