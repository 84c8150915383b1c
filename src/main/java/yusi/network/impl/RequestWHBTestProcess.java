/*
 * Fetches the steps of an exam process: setIds stores eid and sid, buildParams sends them, and the
 * reply's datas list holds one ListBean per step with title, step number, text, ids, score, study
 * flags and time.
 */
package yusi.network.impl;

import java.util.ArrayList;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestWHBTestProcess extends ApiRequest<RequestWHBTestProcess.StructBean> {

    private String eid, sid;

    /**
     * eid comes first, then sid; both stay null until this runs.
     */
    public void setIds(String eid, String sid) {
        this.eid = eid;
        this.sid = sid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("eid", eid);
        param.put("sid", sid);
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv//?urlparam=mobile4010/grade/examprocess411";
    }

    public class StructBean extends BaseBean {
        public ArrayList<ListBean> datas;


    }

    public class ListBean {
        public String title;
        public int step;
        public String text;
        public String lid;
        public String aid;
        public String score;
        public boolean is_can;
        public boolean is_exam;
        public boolean studying_status;
        public int studying_time;
    }
}
