package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

/**
 * Pages through a list of video entries and adds no parameters of its own. The paging hooks read
 * total_pages, total_count and list from StructBean through the overridable reader methods.
 */
public class RequestBuyedVideo extends OffsetRequest<RequestBuyedVideo.StructBean> {


    @Override
    protected int parseTotal(StructBean bean) {
        return getTotalPages(bean);
    }

    @Override
    public List parseList(StructBean obj) {
        return getList(obj);
    }

    @Override
    protected int parseOffset(StructBean bean) {
        return getTotalCount(bean);
    }

    /**
     * Both totals are ints, so they are returned without conversion.
     */
    protected int getTotalPages(RequestBuyedVideo.StructBean result) {
        return result.total_pages;
    }

    protected int getTotalCount(RequestBuyedVideo.StructBean result) {
        return result.total_count;
    }


    public List<?> getList(RequestBuyedVideo.StructBean result) {
        return result.list;
    }


    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/shop/lessontvbuyed";
    }


    public class StructBean extends BaseBean {

        public int total_count;

        public int total_pages;

        public List<DataBean> list;


        /**
         * Prices are mixed: price and discount are strings, while nowprice is a double.
         * total_eposide and update_episode are int counts, and num_watch and hit stay strings.
         */
        public class DataBean {

            public String name;

            public String id;

            public String tvid;

            public String url;


            public String picture;


            public String expire_desc;

            public String num_watch;

            public String hit;

            public String desc;


            public String dutys;

            public String price;

            public String discount;

            public int total_eposide;

            public int update_episode;

            public String teacher_id;

            public String teacher_name;

            public double nowprice;

        }
    }
}
