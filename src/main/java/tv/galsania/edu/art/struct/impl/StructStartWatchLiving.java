/*
 * Sends crid and csid to START_WATCH_LIVING and keeps the returned bean in mBean after the base
 * onGetBean runs. StructBean adds no fields, so only what StructBase.BaseBean holds is available.
 * setInfo must be called before the request is built.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructStartWatchLiving extends StructBase {

    private String crid;
    private String csid;

    public StructBean mBean;

    public void setInfo(String cridd, String csidd) {
        crid = cridd;
        csid = csidd;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.START_WATCH_LIVING;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams p = super.getParams();
        p.put("crid", crid);
        p.put("csid", csid);
        return p;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        super.onGetBean(bean);
        mBean = (StructBean) bean;
    }

    public static class StructBean extends StructBase.BaseBean {
    }

}
