/*
 * Sends an application order request. saveCache stores sid, setLid stores lid and onError stores
 * eid, and buildParams sends all three. The reply is typed with RequestCheckOrder's StructBean, so
 * its fields are data (order_desc, order_status) and orstate.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestCreateOrderShmusic extends ApiRequest<RequestCheckOrder.StructBean> {
    private String sid;
    private String lid;
    private String eid;

    public void onError(String eid) {
        this.eid = eid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();
        requestParams.put("sid", sid);
        requestParams.put("lid", lid);
        requestParams.put("eid", eid);
        return requestParams;
    }

    /**
     * Only stores sid. Any of the three fields left unset is still passed to put, holding null.
     */
    public void saveCache(String sid) {
        this.sid = sid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile3/grade/examineeapply";
    }

    public static class StructBean extends BaseBean {


        public DataBean datas;

        public static class DataBean {
            public double postage;
            public String title;
            public double price;
            public double total;
            public String oid;
        }
    }


    private static class EidBean {

        String eid;
    }



}
