/*
 * Pages through study records as an OffsetRequest. buildParams adds tencent_gid and uid to the
 * base parameters. The three parse hooks then give the base class the page total, the item list
 * and the offset, each read from DataBean. DataBean's totals arrive as strings and are converted
 * to ints here.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

/**
 * 拿到你所有的直播课
 */
public class RequestStudyRecordList extends OffsetRequest<RequestStudyRecordList.DataBean> {
    @Override
    protected int parseTotal(DataBean bean) {
        return getTotalPages(bean);
    }

    @Override
    public List parseList(DataBean bean) {
        return getList(bean);
    }

    @Override
    protected int parseOffset(DataBean bean) {
        // The offset handed back is the server's total_count, not a page index.
        return getTotalCount(bean);
    }
    private String tencentGid;//腾讯的群id
    private String uid;

    /**
     * Both values are only stored here; buildParams sends them as tencent_gid and uid.
     */
    public void setParams(String tencentGid,String uid) {
        this.tencentGid = tencentGid;
        this.uid=uid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("tencent_gid", tencentGid);
        params.put("uid",uid);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example/?urlparam=mobile4006/live/studyrecord";
    }

    protected int getTotalPages(DataBean data) {
        // Integer.parseInt converts the string, so "3" gives 3, while null or non-numeric text
        // throws NumberFormatException.
        return Integer.parseInt(data.total_pages);
    }

    protected int getTotalCount(DataBean data) {
        return Integer.parseInt(data.total_count);
    }

    public List<?> getList(DataBean data) {
        return data.list;
    }
    /**
     * Totals are typed as String here, which is why getTotalPages and getTotalCount parse them.
     */
    public static class DataBean  extends BaseBean{
        public String total_pages;
        public String total_count;
        public List<ListEntity> list;

    }
    public static class ListEntity {
        public String title;
        public String csid;
    }
}
