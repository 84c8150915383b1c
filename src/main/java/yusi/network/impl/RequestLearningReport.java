/*
 * Fetches one learning-report entry identified by three ids. setIds stores eid, ecid and aid, and
 * buildParams sends all three. The reply's datas gives a title and an info text.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestLearningReport extends ApiRequest<RequestLearningReport.StructBean> {

    String eid;
    String ecid;
    String aid;

    public void setIds(String eid, String ecid, String aid) {
        this.eid = eid;
        this.ecid = ecid;
        this.aid = aid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // All three keys are put on every build, whether or not setIds was called.
        params.put("eid", eid);
        params.put("ecid", ecid);
        params.put("aid", aid);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4005/grade/reportinfo";
    }

    public class StructBean extends BaseBean {

        public DataBean datas;

        public class DataBean {
            public String title;
            public String info;
        }
    }
}
