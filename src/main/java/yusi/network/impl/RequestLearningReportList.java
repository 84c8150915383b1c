/*
 * Fetches a full learning report for four ids that are set together by setIds and sent as lid,
 * eid, sid and aid. The reply's datas holds the exam content items, an explanation block with
 * explain and request text, and the report rows. Both the report rows and the content items carry
 * an ecid.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestLearningReportList extends ApiRequest<RequestLearningReportList.StructBean> {

    String lid;
    String eid;
    String sid;
    String aid;

    /**
     * Takes all four ids at once. buildParams puts all four keys whatever their values, so pass
     * each id.
     */
    public void setIds(String lid, String eid, String sid, String aid) {
        this.lid = lid;
        this.eid = eid;
        this.sid = sid;
        this.aid = aid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("lid", lid);
        params.put("eid", eid);
        params.put("sid", sid);
        params.put("aid", aid);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4005/grade/report";
    }

    public class StructBean extends BaseBean {

        public DatasBean datas;

        public class DatasBean {
            public List<ExamcontentBean> examcontent;
            public ExplainBean explain;
            public List<ReportBean> report;

            public class ReportBean {
                public String title;
                public String result;
                public String ecid;
            }

            public class ExamcontentBean {
                public String ecid;
                public String content;
            }

            public class ExplainBean {
                public String explain;
                public String request;
            }
        }
    }
}
