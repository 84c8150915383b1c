/*
 * Requests the live video record for one classroom id and keeps the answer in mBean. Call setmCrid
 * before the request, because getParams reads mCrid when it builds the parameters. onGetBean then
 * casts the object it is given to StructBean, so mBean is null until that has run.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGetLivingVid extends StructBase{
    private String mCrid;
    public StructGetLivingVid.StructBean mBean;
    @Override
    protected String getRequestUrl() {
        return ApiUrls.LIVING_VID;
    }

    public void setmCrid(String mCrid) {
        this.mCrid = mCrid;
    }

    @Override
    protected RequestParams getParams()
    {
        RequestParams r = super.getParams();
        r.put("crid", mCrid);
        return r;
    }

    @Override
    protected void onGetBean(Object o) {
        mBean = (StructGetLivingVid.StructBean)o;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }
    public static class StructBean extends BaseBean {
        public String vid;
        public String nowcsneedbuystate;
        public String nowcsneedbuystates;
        public String nopaytimes;
    }
}
