/*
 * Looks up course, order and goods ids for a record id set through setParams or the public mId
 * field, and keeps the reply in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import android.util.Log;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructDangbeiGoodPID extends StructBase {
    public String mId;
    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        // Logs the id each time the URL is built, so a missing setParams call shows up as "id
        // null".
        Log.i("StructDangbeiGoodPID", "id " + mId);
        return ApiUrls.getDangbeiGoodPidUrl(mId, getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    public void setParams(String rcord) {
        mId = rcord;
    }


    @SuppressWarnings("unused")
    public class StructBean extends BaseBean {
        public DataBean data;

        public class DataBean {

            public String course_id;
            public String order_id;
            public String goods_id;
        }
    }
}
