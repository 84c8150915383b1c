/*
 * Posts a keywords parameter to the search-result endpoint and maps the reply into StructBean.
 * StructBean carries two parallel blocks, recommended courses and live courses. Each block has a
 * title, item and page totals, a count description, a colour and an item list.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 搜索结果页面接口
 */
public class RequestSearchResult extends ApiRequest<RequestSearchResult.StructBean> {


    /**
     * Search text that buildParams sends; onError sets it, and it is null until then.
     */
    String keywords;

    @Override
    protected RequestParams buildParams() {
        // The base parameters come first and keywords is appended to them.
        RequestParams params= super.buildParams();
        params.put("keywords",keywords);
        return params;
    }

    /**
     * Only stores the keywords for the next params build and does not start a request.
     */
    public void onError(String keywords) {
        this.keywords=keywords;
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example//?urlparam=mobile4000/course/searchresult";
    }

    public static class StructBean extends BaseBean {

        public String input_box_title;
        //推荐课程
        public RecommendCourseBean recommend_course;
        //直播课
        public RecommendLiveBean recommend_live;

        /**
         * The course block and the live block share the same header fields and differ only in
         * their item types. Course items carry an int id, while live items carry crid, csid,
         * room_id and tencent_tid strings.
         */
        public static class RecommendCourseBean {
            public String title;
            public int total_count;
            public String num_desc;
            public String color;
            public int total_pages;

            public List<ListBean> list;

            public static class ListBean {
                public String title;
                public int id;
                public String icon;
                public String intro;
                public String desc;
            }
        }

        public static class RecommendLiveBean {
            public String title;
            public int total_count;
            public String num_desc;
            public String color;
            public int total_pages;
            public List<ListBean> list;

            public static class ListBean {
                public String crid;
                public String title;
                public String tencent_tid;
                public String icon;
                public String intro;
                public String desc;
                public String csid;
                public String room_id;
            }
        }
    }
}
