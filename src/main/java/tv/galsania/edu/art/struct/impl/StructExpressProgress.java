/*
 * Fetches shipment tracking for one sid, lid and eid triple from ApiUrls.EXPRESS_PROGRESS and
 * keeps the parsed StructBean in mBean. setInfo stores the ids and calls reset(), so a new triple
 * starts from the base class's reset state; getParams then sends all three.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructExpressProgress extends StructBase {
    private String mSid, mLid, mEid;
    public StructBean mBean;
    @Override
    protected String getRequestUrl() {
        return ApiUrls.EXPRESS_PROGRESS;
    }

    public void setInfo(String sid, String lid, String eid) {
        mSid = sid;
        mLid = lid;
        mEid = eid;
        reset();
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("sid", mSid);
        params.put("lid", mLid);
        params.put("eid", mEid);
        return params;
    }
    
    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    public static class StructBean extends BaseBean {
        /**
         * The carrier fields sit directly on the bean rather than under a datas wrapper. data
         * holds the tracking entries as time and content pairs.
         */
        public String express_num, status, express_name, express_logo;
        public List<ItemBean> data;

        public static class ItemBean {
            public String time, content;
        }
    }
}
