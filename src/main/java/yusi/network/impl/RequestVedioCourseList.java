/*
 * Loads a paged list of video lessons for one tid through OffsetRequest. buildParams adds tid to
 * the base parameters. The parse overrides pass total_pages, total_count and the list of DataBean
 * items from each response to the base class.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestVedioCourseList extends OffsetRequest<RequestVedioCourseList.StructBean> {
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

    @Override
    protected String getUrl() {
        return "http://api.service.example/?urlparam=mobile4000/shop/lessontv";
    }

    public class StructBean extends BaseBean {

        public int total_pages;
        public int total_count;
        public List<DataBean> list;

    }

    public class DataBean {
        public String tvid;
        public String id;
        public String num_watch;
        public String hit;
        public String name;
        public String desc;
        public String total_eposide;
        public String dutys;
        public String price;
        public String discount;
        public String nowprice;
        public String teacher_id;
        public String teacher_name;
        public String picture;
        public String url;
        public int update_episode;
    }

    /**
     * The total handed to the base class is the page count, not the item count: total_pages of 5
     * gives 5.
     */
    @Override
    protected int parseTotal(StructBean json) {

        return getTotalPages(json);
    }

    /**
     * The offset handed to the base class is total_count taken straight from the response, not a
     * position computed here.
     */
    @Override
    protected int parseOffset(StructBean json) {

        return getTotalCount(json);
    }

    protected int getTotalPages(StructBean result) {

        return result.total_pages;
    }

    protected int getTotalCount(StructBean result) {

        return result.total_count;
    }

    @Override
    public List parseList(StructBean data) {
        return getList(data);
    }

    /**
     * Returns the raw list without a null check, so a response with no list gives null to
     * parseList.
     */
    public List<?> getList(StructBean result) {

        return result.list;
    }
}
