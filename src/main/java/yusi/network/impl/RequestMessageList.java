/*
 * Pages through the user's messages from the my/message endpoint, with an optional numeric type
 * filter. parseTotal, parseList and parseOffset read total_pages, list and total_count from each
 * StructBean. The response also reports unread_num, which the paging hooks do not use.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestMessageList extends OffsetRequest<RequestMessageList.StructBean> {

    /**
     * The beans are static nested classes, so they need no enclosing request instance.
     */
    public static class StructBean extends BaseBean {
        public int total_pages;
        public int total_count;
        public int unread_num;
        public List<ItemBean> list;

        public static class ItemBean {
            public String ni_id;
            public String type_title;
            public String type_icon;
            public String ni_title;
            public String ni_creatime;
            public String ni_content;
            public String url;
            public String ni_uid;
            public String ni_status;
            public String ni_type;
        }
    }

    //---------------------------------

    public int type;

    @Override
    protected RequestParams buildParams() {
        RequestParams p = super.buildParams();
        // A type of 0, the field's default, leaves the key out; any other value, for example 3, is
        // sent as type=3.
        if (type != 0) {
            p.put("type", type);
        }
        return p;
    }

    @Override
    protected String getUrl() {
        return "http://api.campus.example/?urlparam=mobile4000/my/message";
    }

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
        // The offset hook returns total_count, the item count reported by the server.
        return getTotalCount(output);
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
