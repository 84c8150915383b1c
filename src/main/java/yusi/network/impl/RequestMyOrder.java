/*
 * Lists the user's orders page by page, optionally narrowed by order state or by order class.
 * setFilter records which kind of filter applies and its value, then reloads. buildParams turns
 * that pair into a single state or type parameter on top of the base parameters. The response also
 * carries filter tabs under type, but parseList returns only the orders.
 */
package yusi.network.impl;

import java.util.ArrayList;
import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 获取我的订单
 */

public class RequestMyOrder extends OffsetRequest<RequestMyOrder.StructBean> {


    /**
     * These are the filter kinds that setFilter understands. Any other kind, including the default
     * 0, sends no filter parameter.
     */
    private static final int FILTER_KIND_CLASS = 1;
    private static final int FILTER_KIND_STATE = 2;

    /**
     * Both fields start at 0, so no state or type parameter is sent until setFilter is called.
     */
    private int filterKind;
    private int filterValue;

    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=mobile4000/mycenter/order";
    }

    @Override
    protected int parseTotal(StructBean structBean) {
        return structBean.total_pages;
    }

    @Override
    protected int parseOffset(StructBean structBean) {
        return structBean.total_count;
    }

    /**
     * The values are stored before reload() so that rebuilt parameters see them. For example,
     * setFilter(2, 3) yields state=3 and no type.
     */
    public void setFilter(int kind, int value) {
        filterKind = kind;
        filterValue = value;
        reload();
    }

    @Override
    protected RequestParams buildParams() {
        final RequestParams helper = super.buildParams();
        // At most one of state or type is sent. Kind 1 sends type=value and kind 2 sends
        // state=value.
        if (filterKind == FILTER_KIND_STATE)
            helper.put("state", filterValue);
        else if (filterKind == FILTER_KIND_CLASS)
            helper.put("type", filterValue);
        return helper;
    }

    @Override
    public List<?> parseList(StructBean structBean) {
        return structBean.list;
    }

    public static class StructBean extends BaseBean {



        public int total_pages;
        public int total_count;
        /**
         * Filter tabs, each holding a title plus a state value and a type value.
         */
        public List<TypeBean> type;

        public List<ListBean> list;

        public static class TypeBean {

            public String title;
            public int state;
            public int type;
        }

        public static class ListBean {


            public String type_icon;

            public String uid;
            public String avatar;
            public String username;

            /**
             * Line items of one order, each with its own price, description and button title and
             * color.
             */
            public List<List2Bean> list;

            public String total_price;
            public String state;


            public String tvid;
            public String oid;
            public String states;

            public String type;

            public String time;


            public String total_num;


            public boolean is_can_evaluate;
            public boolean is_evaluate;

            public String needpay;      //价格
            public String eid;
            public String sid;

            /**
             * Payment and evaluation flags are booleans, while prices, counts and states arrive as
             * strings.
             */
            public boolean is_need_pay;

            public boolean is_course_pay;


            public String lid;
            public String type_name;
            public String type_id;
            public ArrayList<String> csids;


            public static class List2Bean {

                public String price;

                public String title;

                public String desc;

                public String btn_color;
                public String btn_title;


            }
        }
    }
}
