/*
 * Fetches the search home page data using only the base parameters from ApiRequest, and maps the
 * reply into StructBean. StructBean holds an input box title and id, a hot-search block and a
 * recommended-course block, each with a title, a colour and an item list.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * 搜索主页接口
 */
public class RequestSearchHome extends ApiRequest<RequestSearchHome.StructBean> {

    @Override
    protected String getUrl() {
        return "http://api.courses.example//?urlparam=mobile4000/course/searchhome";
    }
    /**
     * The response values land in these public fields. Both nested blocks share the same title,
     * colour and list layout, but each has its own ListBean item type, so the two lists cannot be
     * mixed.
     */
    public static class StructBean extends BaseBean {

        public String input_box_title;
        public String input_box_sk_id;
        public HotSearchBean hot_search;
        public RecommendCourseBean recommend_course;

        public static class HotSearchBean {
            public String title;
            public String color;
            public List<ListBean> list;

            public static class ListBean {
                public String skid;
                public String title;
                public int xuhao;
                public String color;
            }
        }

        public static class RecommendCourseBean {
            public String title;
            public String color;
            public List<ListBean> list;

            public static class ListBean {
                public String crid;
                public String picture;
                public String name;
                public String teacher_name;
                public String desc;

                public String tvid;
                public String tencent_tid;
                public String is_tv_or_live;
                public String is_on_live;
                public String roomid;
                public String color;
                public String csid;
            }
        }
    }
}
