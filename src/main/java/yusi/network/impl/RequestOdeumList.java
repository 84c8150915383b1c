/*
 * Pages through videos in the odeum music room. Each response carries two lists, room entries and
 * videos. parseList returns only videolist, so paging runs over videos, and musicroomlist must be
 * read from the bean directly. parseTotal and parseOffset read total_pages and total_count.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;

public class RequestOdeumList extends OffsetRequest<RequestOdeumList.StructBean>{

    @Override
    protected String getUrl() {
        return "https://api.courses.example//?urlparam=mobile4006/odeum/musicroom";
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
        // Returns videolist; musicroomlist stays on the bean and is not among the paged items.
        return structBean.videolist;
    }

    public static class StructBean extends BaseBean {



        public int total_pages;
        public int total_count;

        public List<MusicroomlistBean> musicroomlist;

        public List<VideolistBean> videolist;

        /**
         * Room entry holding a picture and works sizes as ints, two button labels and an intro
         * URL.
         */
        public static class MusicroomlistBean {
            public String id;
            public String pic;
            public String works;
            public int width;
            public int high;
            public int works_width;
            public int works_high;
            public String button1;
            public String button2;
            public String intro_url;
        }

        public static class VideolistBean {

            public String videourl;
            public String warning_msg;
            /**
             * is_played is a boolean and is_uploaded_before is an int flag; hitnum and flower_num
             * stay strings.
             */
            public boolean is_played;
            public String videoid;
            public String videopic;
            public String title;
            public String hitnum;
            public String flower_num;
            public String userid;

            public String username;
            public String userpic;
            public int is_uploaded_before;
            public String comment;
        }
    }
}
