/*
 * Loads the lesson slots of one course id from the getcsidinfo endpoint, returning them as a list
 * together with total_count and total_pages.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 *
 * 更新课程 请求
 */
public class RequestLiveSettingUpdateCourse extends ApiRequest<RequestLiveSettingUpdateCourse.StructBean> {
    public static class StructBean extends BaseBean {
        public int total_count;
        public int total_pages;
        public List<ListBean> list;
        /**
         * ListBean is a non-static inner class of the static StructBean.
         */
        public class ListBean{
            public String csid;
            public String xuhao;
            public String startime;
            public String endtime;
            public String startime_millisecond;
            public String title;
            public String content;
            public String cid;
        }

    }
    private String cid;

    /**
     * Storing a new course id is followed at once by the base reset(), so each change of course
     * goes through a reset before the next load. buildParams then sends cid exactly as it was last
     * set.
     */
    public void setCid(String cid) {
        this.cid = cid;
        reset();
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams p=super.buildParams();
        p.put("cid",cid);
        return p;
    }
    @Override
    protected String getUrl() {
        return "http://api.campus.example//?urlparam=mobile4000/course/getcsidinfo";

    }
}
