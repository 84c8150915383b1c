/*
 * Pages through recommended courses from the recommendtv endpoint, adding no parameters of its
 * own. parseTotal and parseOffset read total_pages and total_count, and parseList returns items
 * naming a course, its tvid, a picture, the teacher and a collect flag.
 */
package yusi.network.impl;

import java.util.ArrayList;
import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;

// 推荐课程列表
public class RequestRecommendCourse extends OffsetRequest<RequestRecommendCourse.StructBean> {

    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=mobile4000/my/recommendtv";
    }

    @Override
    protected int parseTotal(StructBean structBean) {
        return structBean.total_pages;
    }

    @Override
    protected int parseOffset(StructBean structBean) {
        return structBean.total_count;
    }

    @Override
    public List<?> parseList(StructBean structBean) {
        return structBean.list;
    }

    public class StructBean extends BaseBean {

        public int total_pages;

        public int total_count;

        /**
         * Declared as an ArrayList, and parseList returns it as a List.
         */
        public ArrayList<DataBean> list;

        public class DataBean {
            public String crid;
            public String tvid;
            public String name;
            public String picture;
            public String teacher_name;
            public String teacher_icon;
            /**
             * collect is a boolean. The is_tv_or_live field below is an int here, unlike the
             * string form used in RequestPersonalInfo.
             */
            public boolean collect;

            /**
             * is_tv_or_live	是否是直播课
             */
            public int is_tv_or_live;
        }
    }

}
