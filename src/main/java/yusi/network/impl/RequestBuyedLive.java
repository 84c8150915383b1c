/*
 * Pages through a list of live entries and adds no parameters of its own. parseTotal, parseOffset
 * and parseList read total_pages, total_count and list from StructBean through overridable reader
 * methods.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestBuyedLive extends OffsetRequest<RequestBuyedLive.StructBean> {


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
     * Both totals arrive as ints here, so unlike RequestBuyedList no string parsing is needed.
     */
    protected int getTotalPages(RequestBuyedLive.StructBean result) {
        return result.total_pages;
    }

    protected int getTotalCount(RequestBuyedLive.StructBean result) {
        return result.total_count;
    }


    public List<?> getList(RequestBuyedLive.StructBean result) {
        return result.list;
    }


    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/live/lessonlivebuyed";
    }


    public class StructBean extends BaseBean {
        public int total_count;

        public int total_pages;

        public List<DataBean> list;


        /**
         * Each row carries live_time as a string, and live_num, memberNum and is_live_state as
         * ints, next to its string ids (csid, crid, group_id, roomid, tencent_tid, yusi_tid).
         */
        public class DataBean {

            public String csid;

            public String crid;

            public String title;

            public String group_id;

            public String pic;

            public String tencent_tid;

            public String roomid;


            public String live_time;

            public int live_num;

            public int is_live_state;

            public String yusi_tid;

            public int memberNum;

            public String teacher_name;
        }
    }
}
