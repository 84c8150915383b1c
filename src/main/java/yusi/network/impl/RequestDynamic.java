/*
 * Fetches the course home feed with no extra parameters. datas is a list of sections, each with
 * its own type, title, button title, colour, paging counts and display switches, and each
 * section's list holds its items as ListBean entries.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestDynamic extends ApiRequest<RequestDynamic.StructBean> {

    public String courseType;

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv//?urlparam=mobile4000/course/index";
    }

    public static class StructBean extends BaseBean {
        public List<DataBean> datas;

        /**
         * total_pages and total_count belong to each section, not to the reply as a whole.
         */
        public static class DataBean {

            public String type;
            public String title;
            public int total_pages;
            public String btn_title;
            public String color;
            public int total_count;
            public boolean is_show_my_collect;
            public boolean is_show_live_csid;
            public List<ListBean> list;

            /**
             * Carries course, teacher, classroom and live fields together in one shape. Counts
             * such as stu_num and num_watch are strings, while totle_eposide and free_eposide are
             * ints.
             */
            public static class ListBean {

                public String pangting_num;
                public String room_id;
                public String picture_color;
                public String tvid;
                public String picture;
                public int totle_eposide;
                public int is_tv_or_live;
                public String crid;
                public String title;
                public String stu_num;
                public int free_eposide;
                public String tid;
                public String course_title;
                public String teacher_name;
                public String teacher_icon;
                public String cid;
                public String classroom_pic;
                public String num_watch;
                public String cs_startime;
                public String photo;
                public String content;
                public String startime;
                public String csid;
                public String url;
                public String name;
                public int is_live_or_tv;
                public String teacher_id;
                public String tencent_tid;
                public boolean is_pay;
            }
        }
    }
}
