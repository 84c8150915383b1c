/*
 * Loads the user's own live lessons page by page from the lessonlivemy endpoint. It adds no
 * parameters, so only what OffsetRequest builds is sent. parseList returns the DataBean lessons,
 * and parseTotal and parseOffset read total_pages and total_count.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;

public class RequestMyLiveList extends OffsetRequest<RequestMyLiveList.StructBean> {
    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=mobile4000/live/lessonlivemy";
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
         * The certification state and its H5 page URL arrive with each page but are not part of
         * the returned list.
         */
        public boolean is_certify;
        public String certify_h5_url;
        public List<DataBean> list;

        public class DataBean {

            public String csid;
            public String tencent_tid;
            public String yusi_tid;
            public String roomid;
            public String title;
            public String pic;
            public String buy_num;
            public String live_time;
            public int live_num;
            /**
             * The live state and live_num are plain ints; their codes are not interpreted here.
             */
            public int is_live_state;
            public String teacher_name;
            public String group_id;
            public int memberNum;

            public String crid;
        }
    }
}
