/*
 * Fetches the user's bill entries page by page from the mycenter bill endpoint, filtered by a
 * numeric type. It fits into OffsetRequest by supplying the URL, adding type to the inherited
 * parameters, and reading page counts and the entry list from the parsed StructBean.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 获取账单
 */

public class RequestMyBill extends OffsetRequest<RequestMyBill.StructBean> {



    /**
     * Bill category sent as the type parameter; stays 0 until setType is called.
     */
    private int type;

    /**
     * Stores the value before calling reload(), so any parameters built during the reload already
     * carry the new type.
     */
    public void setType(int type){
        this.type = type;
        reload();
    }



    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=mobile4000/mycenter/bill";
    }



    @Override
    protected RequestParams buildParams() {
        // Starts from super.buildParams() so whatever the base adds is kept, then puts type on
        // top.
        final RequestParams params = super.buildParams();
        params.put("type",type);
        return params;
    }


    @Override
    protected int parseTotal(StructBean structBean) {
        return structBean.total_pages;
    }

    @Override
    protected int parseOffset(StructBean structBean) {
        // Returns total_count as reported by the server; nothing is computed on the client.
        return structBean.total_count;
    }


    @Override
    public List<?> parseList(StructBean structBean) {
        return structBean.list;
    }


    public static class StructBean extends BaseBean {

        public int total_pages;
        public int total_count;
        public List<ItemBean> list;
        /**
         * Category list delivered with the page; parseList does not return it.
         */
        public List<TypeBean> type_list;

        public static class ItemBean {



            public int id;
            public int type;
            public String creatime;

            public String creatime_month;
            public double money;
            public String status_title;
            public String intro;
            public String pictrue;
        }

        public class TypeBean {

            public String title;
            public int typeid;
        }
    }
}
