/*
 * Fetches an exam result: setIds stores eid, sid and lid, buildParams adds them to the parent's
 * parameters, and the reply is read as a StructBean whose DataBean holds a mobile number, a result
 * string and a level name.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestWHBGrade extends ApiRequest<RequestWHBGrade.StructBean> {
    private String eid;
    private String sid;
    private String lid;

    /**
     * Parameter order is eid, sid, lid; swapping arguments sends the wrong values.
     */
    public void setIds(String eid, String sid, String lid) {
        this.eid = eid;
        this.sid = sid;
        this.lid = lid;
    }


    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("eid", eid);
        param.put("sid", sid);
        param.put("lid", lid);
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4010/grade/examresult";
    }

    public class StructBean extends BaseBean {
        public DataBean datas;

    }

    public class DataBean {
        public String mobile;
        public String result;
        public String levelname;
    }
}
