/*
 * Fetches, with no extra parameters, a list of named groups and keeps it in mBean. Each group has
 * an int type and a list of name and int value pairs.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructLivingSearch extends StructBase {
    public StructLivingSearch.StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.LIVING_SEARCH;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructLivingSearch.StructBean.class;
    }

    @Override
    protected void onGetBean(Object o) {
        mBean = (StructLivingSearch.StructBean)o;
    }


    public static class StructBean extends BaseBean {

        public ArrayList<ItemBean> datas;

        public static class ItemBean {
            public ArrayList<ListBean> list;
            public String name;
            public int type;
        }

        /**
         * ListBean is nested beside ItemBean, not inside it, and the shown code uses it only as
         * the element type of ItemBean.list.
         */
        public static class ListBean {
            public String name;
            public int value;
        }

    }
}
