/*
 * Fetches the schedule of one course, identified by cid, as parts with times, details and separate
 * replay and live prices. The class extends ApiRequest rather than a paging base, so total_pages
 * and total_count are only data on the bean.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestPart extends ApiRequest<RequestPart.StructBean> {

    /**
     * Package-private, so classes in this package can set it without setCid; it is put into the
     * parameters as given.
     */
    String cid;

    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=mobile4000/course/schedule";
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params=super.buildParams();
        params.put("cid",cid);
        return params;
    }

    public void setCid(String cid){
        this.cid=cid;
    }


    public static class StructBean extends BaseBean {

        public int total_pages;
        public int total_count;
        public List<Part> datas;

        public static class Part {

            public String title;

            /**
             * Start and end times stay as server strings; nothing here parses them.
             */
            public String startime;

            public String endtime;
            /**
             * 详情
             */
            public String content;
            /**
             * 该章节课回放的价格
             */
            public String rebroadcastPrice;

            /**
             * 该章节课直播的价格
             */
            public String livePrice;
            /**
             * 章节课id
             */
            public String csid;
        }




    }
}
