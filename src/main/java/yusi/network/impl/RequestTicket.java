/*
 * Pages through tickets as an OffsetRequest using only the base parameters. The parse hooks give
 * the base class total_pages as the total, total_count as the offset and the item list. Each value
 * is read straight from an int field of StructBean.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestTicket extends OffsetRequest<RequestTicket.StructBean> {
    @Override
    protected int parseTotal(StructBean bean) {
        return getTotalPages(bean);
    }

    @Override
    public List parseList(StructBean bean) {
        return getList(bean);
    }

    @Override
    protected int parseOffset(StructBean bean) {
        // The offset comes from total_count, so a reply with total_count 25 yields an offset of
        // 25.
        return getTotalCount(bean);
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example//?urlparam=mobile4000/youhuiquan/ticket";
    }

    /**
     * The totals are already ints in the bean, so no string parsing is needed here.
     */
    protected int getTotalPages(StructBean data) {
        return data.total_pages;
    }

    protected int getTotalCount(StructBean data) {
        return data.total_count;
    }

    public List<?> getList(StructBean data) {
        return data.list;
    }

    public static class StructBean extends BaseBean {

        public int total_pages;
        public int total_count;

        public List<ItemBean> list;

        /**
         * Each ticket carries two int ids, left and right display strings and an int state.
         */
        public static class ItemBean {
            public int ticket_id;
            public int user_ticket_id;
            public String left_1;
            public String left_2;
            public String right_1;
            public String right_2;
            public String right_3;
            public int state;
        }
    }
}
