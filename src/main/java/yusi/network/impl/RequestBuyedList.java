/*
 * Pages through members for a group id, optionally filtered by name. setGidAndName or onError sets
 * the group id. buildParams sends tencent_gid and adds name only when it is not null. The totals
 * arrive as strings and are converted with Integer.parseInt before reaching the paging hooks.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestBuyedList extends OffsetRequest<RequestBuyedList.DataBean> {

    private String tencentGid;
    private String name;

    @Override
    protected int parseTotal(DataBean bean) {
        return getTotalPages(bean);
    }

    @Override
    public List parseList(DataBean obj) {
        return getList(obj);
    }

    @Override
    protected int parseOffset(DataBean bean) {
        return getTotalCount(bean);
    }


    public static class ListEntity {

        public String uid;
        public String icon;
        public String name;
        public String gu_id;
    }

    public static class DataBean extends BaseBean {
        public String total_count;
        public String total_pages;
        public List<ListEntity> list;
    }


    /**
     * Sets only the group id; name keeps whatever value it had.
     */
    public void onError(String tencentGid) {
        this.tencentGid = tencentGid;
    }


    public void setGidAndName(String tencentGid, String name) {
        this.tencentGid = tencentGid;
        this.name = name;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("tencent_gid", tencentGid);
        // A null name leaves the parameter out entirely rather than sending it empty.
        if (name != null)
            params.put("name", name);

        return params;
    }


    /**
     * The string "12" becomes 12. Integer.parseInt throws NumberFormatException on null or
     * non-numeric text, and the same applies to total_count below.
     */
    protected int getTotalPages(DataBean result) {
        return Integer.parseInt(result.total_pages);
    }

    protected int getTotalCount(DataBean result) {
        return Integer.parseInt(result.total_count);
    }


    public List<?> getList(DataBean result) {
        return result.list;
    }


    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=mobile4006/live/memberofpublic";
    }

}
