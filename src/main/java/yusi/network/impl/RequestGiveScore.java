/*
 * Submits a score for one work id. setWidAndScore stores both strings and buildParams sends them
 * as wid and score. The reply's score object returns a detail string and a result string.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestGiveScore extends ApiRequest<RequestGiveScore.StructBean>{
    public String wid;
    public String score;


    public void setWidAndScore(String wid, String score) {
        this.wid = wid;
        this.score = score;

    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params=super.buildParams();
        params.put("wid",wid);
        params.put("score", score);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=musicroom/user/score";
    }

    public class StructBean extends BaseBean {

        /**
         * Holds the reply's detail and result strings, not the submitted score value.
         */
        public ScoreBean score;

        public class ScoreBean {
            public String detail;
            public String result;

        }
    }
}
