/*
 * Holds one shared copy of the filter definitions from ApiUrls.FILTER, with the base-class storage
 * option turned on, and looks up option lists by filter name. getInstance creates the instance on
 * its first call. getPairs returns null until a response has filled mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

@Deprecated
public class StructFilter extends StructBase {
    private static StructFilter mInstance;

    public static StructFilter getInstance() {
        if (mInstance == null) mInstance = new StructFilter();
        return mInstance;
    }

    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.FILTER;
    }

    @Override
    protected boolean isStorageEnabled() {
        return true;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    /**
     * Linear search over the filter groups: the first group whose name equals type wins. It
     * returns null when there is no bean, no list or no match. Example: with groups named "a" and
     * "b", type "b" returns the second group's value list.
     */
    public List<StructBean.PairBean> getPairs(String type) {
        if (mBean == null || mBean.list == null) return null;
        for (StructBean.ItemBean item : mBean.list) {
            if (item.name.equals(type)) return item.value;
        }
        return null;
    }

    public static class StructBean extends StructBase.BaseBean {
        public List<ItemBean> list;

        public static class ItemBean {
            public String name;
            public List<PairBean> value;
        }

        public static class PairBean {
            public String name;
            public int value;
        }
    }
}
