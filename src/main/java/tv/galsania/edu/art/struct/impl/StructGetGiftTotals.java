/*
 * Requests gift totals for one scid from ApiUrls.GET_GIFT_TOTALS and keeps the parsed StructBean
 * in mBean. Call setScid before the request, since getParams reads scid when the request is built.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGetGiftTotals extends StructBase {
    private String scid;
    public StructBean mBean;
    public void setScid(String scid) {
        this.scid = scid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.GET_GIFT_TOTALS;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams requestParams = super.getParams();
        requestParams.put("scid", scid);
        return requestParams;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public static class StructBean extends BaseBean {
        public String tips ,totalfee,totalrealfee,xueyouhuilink;
        /**
         * Boxed Double, so unlike the string fields beside it, totalscore is numeric and can be
         * null instead of defaulting to 0.
         */
        public Double totalscore;
    }

}
