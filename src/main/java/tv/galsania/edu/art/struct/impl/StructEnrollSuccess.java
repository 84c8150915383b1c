/*
 * Fetches enrollment result details from ApiUrls.ENROLL_SUCCESS for one oid and keeps the parsed
 * StructBean in mBean. Call setId before the request is sent, because getParams reads mOid at that
 * moment.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructEnrollSuccess extends StructBase {
    public StructBean mBean;
    private String mOid;

    public void setId(String oid) {
        mOid = oid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.ENROLL_SUCCESS;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // mOid is still null here if setId was never called.
        params.put("oid", mOid);
        return params;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    public static class StructBean extends StructBase.BaseBean {
        public DataBean datas;

        public static class DataBean {
            public String img;
            public String apply_info;
            public String phone;
            public String tnum;
        }
    }
}
