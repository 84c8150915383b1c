/*
 * Loads the paged live-course list for one tid: buildParams adds tid, and paging reads total_pages
 * as the total, total_count as the offset and list as the items. Each list entry is a section with
 * a cid and a title that holds its own list of courses. Each course carries live state, timing, a
 * watch count and several prices. The reply also gives crid and an is_anchor flag.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestLiveCourseList extends OffsetRequest<RequestLiveCourseList.StructBean> {

    @Override
    protected int parseTotal(StructBean bean) {
        return getTotalPages(bean);
    }

    @Override
    public List parseList(StructBean object) {
        return getList(object);
    }

    @Override
    protected int parseOffset(StructBean bean) {
        // Uses total_count, the overall count from the reply, rather than the number of items in
        // this page.
        return getTotalCount(bean);
    }

    private String tid;

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("tid", tid);
        return params;
    }

    protected int getTotalPages(StructBean javaBean) {
        return javaBean.total_pages;
    }

    protected int getTotalCount(StructBean javaBean) {
        return javaBean.total_count;
    }

    public List<?> getList(StructBean javaBean) {
        return javaBean.list;
    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=mobile4000/shop/lessonlive";
    }

    public class StructBean extends BaseBean {
        public String crid;
        public int total_count;
        public int total_pages;
        public List<DataBean> list;
        public int is_anchor;
    }


    /**
     * Declared beside StructBean rather than inside it; StructBean.list refers to this type.
     */
    public class DataBean {


        public String cid;
        public String title;

        public List<CourseBean> list;

    }

    public class CourseBean {

        public String title;
        public String csid;
        public int is_on_live;
        public double livePrice;
        public int xuhao;
        public int watch_num;
        /**
         * Start and end times arrive as strings.
         */
        public String startime;
        public String endtime;
        public int buy_show_live_state;
        public double buy_price;
        public double buy_old_price;
        public boolean is_can_watch;//是否可观看
        public boolean is_need_buy;//是否需要购买
        public double rebroadcastPrice;//回放价格
        public boolean is_live;//是否直播
    }
}
