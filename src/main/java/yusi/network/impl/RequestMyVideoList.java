/*
 * Loads a paged list of the user's lessons from the shop lessontvmy endpoint, adding no parameters
 * beyond those OffsetRequest builds. parseList returns only the DataBean list, and total_pages and
 * total_count feed the paging hooks.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;

public class RequestMyVideoList extends OffsetRequest<RequestMyVideoList.StructBean> {


    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=mobile4000/shop/lessontvmy";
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
         * The phone value comes with the page, but no method here reads it.
         */
        public String phone;

        public List<DataBean> list;

        public class DataBean {

            /**
             * nowprice is numeric while price and discount stay strings, so comparing them needs a
             * parse first.
             */
            public double nowprice;
            public String id;
            public String teacher_id;
            public String name;
            public String picture;
            /**
             * Total and updated episode counts arrive as ints; hit and num_watch are strings.
             */
            public int total_eposide;
            public int update_episode;
            public String dutys;
            public String hit;
            public String discount;
            public String desc;
            public String price;
            public String num_watch;
            public String tvid;
            public String url;
            public String teacher_name;
        }
    }
}
