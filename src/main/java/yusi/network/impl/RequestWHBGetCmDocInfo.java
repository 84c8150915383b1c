/*
 * Fetches a report task's details for one lid. buildParams sends lid together with aid, eid and
 * sid, which are read from SessionStore when the parameters are built. The response holds exam
 * contents, an explain block with request and explain text, and report entries with size and
 * result.
 */
package yusi.network.impl;

import java.io.Serializable;
import java.util.ArrayList;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.SessionStore;

public class RequestWHBGetCmDocInfo extends
        ApiRequest<RequestWHBGetCmDocInfo.StructBean> {
    private String lid;

    public void setLid(String lid) {
        this.lid = lid;
    }

    public class StructBean extends BaseBean implements Serializable {

        public DataBean datas;

    }

    /**
     * ExamcontentBean and ReportBean both carry an ecid, the same key that RequestWHBCmDoc sends
     * along with a report file.
     */
    public class DataBean implements Serializable {
        public ArrayList<ExamcontentBean> examcontent;
        public ExplainBean explain;
        public ArrayList<ReportBean> report;
    }

    public class ReportBean implements Serializable {
        public String ecid;
        public String size;
        public String result;
    }

    public class ExamcontentBean implements Serializable {
        public String ecid;
        public String content;
    }

    public class ExplainBean implements Serializable {
        public String request;
        public String explain;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("lid", lid);
        params.put("aid", SessionStore.getNickname());
        params.put("eid", SessionStore.getUserId());
        params.put("sid", SessionStore.getPhone());
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.service.example/?urlparam=mobile4001/grade/report";
    }
}
