/*
 * Reads certification advantage data with base parameters only. The reply holds a count, a content
 * image, an H5 url and a flag for whether certification is needed. It also holds advantage groups,
 * each with a title and a list of icon and title pairs.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestTeacherNum extends ApiRequest<RequestTeacherNum.StructBean> {

    @Override
    protected String getUrl() {
        return "http://api.courses.example/?urlparam=mobile4000/my/getcertifyadvantage";
    }

    public class StructBean extends BaseBean {

        public long num;
        public String content_image;
        public String h5_url;
        public boolean is_need_certify;
        public List<DataBean> advantage;

        /**
         * The classes nest three levels deep, Bean inside DataBean inside StructBean, and all are
         * non-static inner classes.
         */
        public class DataBean {

            public String title;
            public List<Bean> list;

            public class Bean {

                public String icon;
                public String title;
            }
        }
    }

}
