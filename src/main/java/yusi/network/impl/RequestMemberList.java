/*
 * Pages through the member list of a live room. The list can be filtered by crid and username, and
 * each filter is sent only when it is set. The OffsetRequest hooks read total_pages, list and
 * total_count from each StructBean through small getters. The response also carries self_identity
 * next to the list.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

/**
 * 获取成员列表
 */
public class RequestMemberList extends OffsetRequest<RequestMemberList.StructBean> {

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
        // The offset hook returns total_count from the response, not a position inside the current
        // list.
        return getTotalCount(output);
    }

    public class StructBean extends BaseBean {
        public String self_identity;
        public List<DataBean> list;
        public int total_pages;
        public int total_count;

        public class DataBean {
            public String state_title;
            public String avatar;
            public String tencent_uid;
            public String uid;
            public String stuid;
            public String crid;
            public String identity;
            public String name;
            public String state;
            public String identity_title;
        }

    }

    private String username;
    private int crid;

    /**
     * The setters only store values; they do not reset the request or change its status.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setCrid(int crid) {
        this.crid = crid;
    }

    //---------------------------------

    @Override
    protected RequestParams buildParams() {
        RequestParams p = super.buildParams();
        // A crid of 0 and a null username are both left out. For example, crid 0 with username
        // null sends only the base parameters, while crid 12 adds crid=12.
        if (crid != 0) {
            p.put("crid", crid);
        }
        if (username != null) {
            p.put("username", username);
        }
        return p;
    }

    @Override
    protected String getUrl() {
        return "http://api.campus.example/?urlparam=mobile4000/live/listmember";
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
