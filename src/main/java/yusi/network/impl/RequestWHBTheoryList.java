/*
 * Loads theory exam questions: setIds stores sid and lid, buildParams sends them with aid, and the
 * reply gives a list of questions, each with id, type, title and option strings, plus a time
 * value.
 */
package yusi.network.impl;

import java.io.Serializable;
import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.SessionStore;

public class RequestWHBTheoryList extends ApiRequest<RequestWHBTheoryList.StructBean> {

    private String sid, lid;

    public void setIds(String sid, String lid) {
        this.sid = sid;
        this.lid = lid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("sid", sid);
        param.put("lid", lid);
        // aid is not set by the caller; it is read from SessionStore's nickname each time
        // parameters are built.
        param.put("aid", SessionStore.getNickname());
        return param;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4001/grade/theoryexam";
    }


    public class StructBean extends BaseBean {
        public List<ListEntity> list;
        public long time;

    }

    public class ListEntity implements Serializable {
        public String qid;
        public String type;
        public String title;
        public List<String> option;
    }
}
