/*
 * Loads the quiz questions for one video. setIds stores tvid and vid and starts loading at once,
 * and buildParams sends both. onBeanLoaded keeps the parsed reply in the public response field for
 * later reads.
 */
package yusi.network.impl;

import java.io.Serializable;
import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestExercise extends ApiRequest<RequestExercise.StructBean> implements Serializable {
    public StructBean response;
    public String tvid;
    public String vid;
    public void setIds(String tvid,String vid) {
        this.tvid = tvid;
        this.vid = vid;
        load();
    }
    @Override
    protected RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();
        requestParams.put("tvid", tvid);
        requestParams.put("vid", vid);
        return requestParams;
    }
    @Override
    protected void onBeanLoaded(boolean success, StructBean structBean) {
        // The base handler runs first. response is then replaced on every load, whether success is
        // true or false.
        super.onBeanLoaded(success, structBean);
        this.response = structBean;
    }
    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=video/subject/video";
    }

    public static class StructBean extends BaseBean implements Serializable {
        public List<ItemBean> list;

        /**
         * Each question has an id, a time, its text and tvid, with the options in answer and the
         * right ones in right_answer, both lists of strings.
         */
        public static class ItemBean implements Serializable{

            public String id;
            public String time;
            public String question;
            public String tvid;
            public List<String> answer;
            public List<String> right_answer;
        }
    }
}
