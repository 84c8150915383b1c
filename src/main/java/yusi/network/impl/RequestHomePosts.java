/*
 * Fetches the home feed using only the base parameters. Each post in datas carries its uid, text,
 * position, type, counts of praises, roses and comments, a creation time, and a nested video_info
 * object with name, size, url, duration and pic1.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * 首页动态数据
 */

public class RequestHomePosts extends ApiRequest<RequestHomePosts.StructBean> {

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/posts/index";
    }

    public static class StructBean extends BaseBean {

        public List<DatasBean> datas;

        public static class DatasBean {

            public String id;
            public String uid;
            public String content;
            public String position;
            public String type;
            /**
             * Counts arrive as strings, so parse them before doing arithmetic.
             */
            public String praises_num;
            public String roses_num;
            public String comments_num;
            public String createtime;
            public VideoInfoBean video_info;


            public static class VideoInfoBean {
                public String name;
                public String size;
                public String url;
                public String duration;
                public String pic1;
            }



        }
    }
}
