/*
 * Requests the share data for one user work by sending its vid to the SHARE_USER_WORKS endpoint,
 * and keeps the returned content, title, url, picture and key in mBean. setId must be called
 * before the request is built, because getParams reads vid at that point.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructShareUserWorks extends StructBase {

    private String vid;
    public StructBean mBean;

    public void setId(String id) {
        vid = id;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SHARE_USER_WORKS;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("vid", vid);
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

    public static class StructBean extends StructBase.BaseBean {

        public String content;
        public String title;
        public String url;
        public String picture;
        public String key;
    }

}
