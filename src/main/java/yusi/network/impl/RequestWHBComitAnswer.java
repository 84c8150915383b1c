/*
 * Submits one answer. setAnswer stores eid, qid and answer and then calls the base reset().
 * buildParams adds those three values to the base parameters along with aid.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.SessionStore;

public class RequestWHBComitAnswer extends
        ApiRequest<RequestWHBComitAnswer.StructBean> {
    public class StructBean extends BaseBean {
    }

    private String eid;
    private String qid;
    private String answer;

    public void setAnswer(String eid, String qid, String answer) {
        this.eid = eid;
        this.qid = qid;
        this.answer = answer;
        reset();
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("eid", eid);
        params.put("qid", qid);
        // aid comes from the session nickname at the time the parameters are built, not from
        // setAnswer.
        params.put("aid", SessionStore.getNickname());
        params.put("answer", answer);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.service.example/?urlparam=mobile4001/grade/getanswer";
    }
}
