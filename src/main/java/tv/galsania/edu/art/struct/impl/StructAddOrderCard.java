/*
 * Creates an order for a tv id in the current session and keeps the reply in mBean, where
 * orderinfo describes the created order.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructAddOrderCard extends StructBase {

    public StructBean mBean;

    private String mTvid;

    /**
     * The tv id is fixed at construction, and each URL built later pairs it with the session id
     * read at that time.
     */
    public StructAddOrderCard(String tvid) {
        mTvid = tvid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getAddOrderCardUrl(mTvid, getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        // The cast relies on the bean being the StructBean type named by getBeanClass.
        mBean = (StructBean) bean;
    }

    @SuppressWarnings("unused")
    public class StructBean extends BaseBean {

        public OrderBean orderinfo;

        public class OrderBean {
            public String order_id;
            public String tvid;
            public String buyer_id;
            public String goods_id;
            public int quantity;
            public String comefrom;
            public String price;
        }

    }

}
