/*
 * Pages through the live-broadcast list endpoint. The OffsetRequest hooks parseTotal, parseList
 * and parseOffset each forward to a small getter that reads total_pages, list and total_count from
 * the decoded StructBean. The three filter integers protype, contype and orderBy are added to the
 * base parameters every time the request is built, so set them before loading a page. The response
 * also carries profession, teachcontent and order_by option lists, which none of the paging hooks
 * read.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

/**
 * 获取直播列表
 */
public class RequestLiveList extends OffsetRequest<RequestLiveList.StructBean> {

    /**
     * All three filters are put into the parameters on every build, so a value of 0 is sent to the
     * server as 0 rather than being left out.
     */
    public int protype = 0;
    public int orderBy;
    public int contype = 0;

    @Override
    protected int parseTotal(StructBean output) {
        return getTotalPages(output);
    }

    @Override
    public List parseList(StructBean output) {
        return getList(output);
    }

    @Override
    protected int parseOffset(StructBean output) {
        // The offset hook returns total_count, the item count the server reports, not a position
        // inside the current list.
        return getTotalCount(output);
    }

    public class StructBean extends BaseBean {
        public int total_pages;
        public int total_count;
        public List<DataBean> list;
        /**
         * Each option list uses Bean entries with title, icon and a long typeid.
         */
        public List<Bean> profession;
        public List<Bean> teachcontent;
        public List<Bean> order_by;

        public class DataBean {
            public String crid;
            public String group_id;
            public String tencent_tid;
            public String teacher_name;
            public String title;
            public String live_time;
            public String pic;
            public int live_num;
            public String csid;
            public String yusi_tid;
            public String roomid;
            public int is_live_state;
        }

        public class Bean {
            public String title;
            public String icon;
            public long typeid;
        }
    }

    public void setProtype(int protype) {
        this.protype = protype;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }

    //---------------------------------

    @Override
    protected RequestParams buildParams() {
        // Starting from super.buildParams keeps whatever paging and common parameters the base
        // adds; the filter keys are then added on top of them.
        RequestParams p = super.buildParams();
        p.put("protype", protype);//课程类型
        p.put("contype", contype);//内容分类
        p.put("order_by", orderBy);//排序
        return p;
    }

    @Override
    protected String getUrl() {
        return "http://api.campus.example//?urlparam=mobile4000/live/listgroup";
    }

    protected int getTotalPages(StructBean output) {
        return output.total_pages;
    }

    protected int getTotalCount(StructBean output) {
        return output.total_count;
    }

    public List<?> getList(StructBean output) {
        return output.list;
    }
}
