/*
 * Lists the levels for an exam: setIds stores eid and sid, buildParams sends both, and the reply's
 * datas list holds one ListBean per level. Each entry carries its id, code, name, type and price,
 * plus is_apply, is_can and exam_pass flags and a certify_url.
 */
package yusi.network.impl;

import java.util.ArrayList;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestWHBTestLevel extends ApiRequest<RequestWHBTestLevel.StructBean> {
    private String eid, sid;

    /**
     * Must be called before sending; both ids go out under their own names.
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
        return "http://edu.yusi.tv/?urlparam=mobile4010/grade/level";
    }



    public class StructBean extends BaseBean{

        public ArrayList<ListBean> datas;

        }

    public class ListBean {
        public String lid;
        public String code;
        public String levelname;
        public String type;
        public boolean is_apply;
        public boolean is_can;
        public String price;
        public boolean exam_pass;
        public String certify_url;
    }
}
