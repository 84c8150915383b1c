/*
 * Fetches the result summary of a finished live session by csid. The reply's list field holds
 * totals for watchers, jingbi and alumni, plus a per-gift breakdown.
 */
package yusi.network.impl;

import java.util.ArrayList;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestLiveEnd extends ApiRequest<RequestLiveEnd.StructBean> {
    /**
     * Sent as an int; it stays 0 until setCsid is called.
     */
    private int csid;

    public void setCsid(int csid) {
        this.csid = csid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("csid", csid);
        return params;

    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=mobile4000/live/liveresult";
    }

    public class StructBean extends BaseBean {

        /**
         * Named list, but it holds a single summary object, not a collection.
         */
        public DataBean list;

    }

    public class DataBean {
        public int watching_total;
        public double jingbi_total;
        public int alumni_num;
        public ArrayList<GiftBean> gift;
    }

    public class GiftBean {
        public String icon ;
        public double num;//精币金额
        public int total;//对应礼物的数量
        public String title;//礼物标题
        public String gdid;//对应礼物的id
    }
}
