/*
 * Loads the order filter groups from MY_ORDER_FILTER into mBean and flattens them into one indexed
 * list. In that list each group has one header slot followed by one slot per option.
 * getTotalCount, isType, getTypeIndex and getItem all walk the groups in the same order with the
 * same running offset, so they agree on what each index means. All of them return 0, false, -1 or
 * null while mBean or its datas is null.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 【用户-我的订单】 #筛选项
 */
public class StructMyOrderFilter extends StructBase {

    public StructBean mBean;

    public static class StructBean extends StructBase.BaseBean {

        public List<TypeBean> datas;

        public static class TypeBean {

            public String param_name;  //参数筛选字段
            public String name;
            public List<ItemBean> list;

            public static class ItemBean {

                public String name;
                public String value;  //订单选中类型
            }
        }
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.MY_ORDER_FILTER;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }

    @Override
    protected boolean isStorageEnabled() {
        return true;
    }

    /**
     * 返回筛选类别数量
     */
    public int getTypeCount() {
        return (mBean != null && mBean.datas != null) ? mBean.datas.size() : 0;
    }

    /**
     * 返回筛选项总数量
     */
    public int getTotalCount() {
        // Each group adds 1 for its header plus its option count, so groups with 2 and 3 options
        // give 3 + 4 = 7.
        int count = 0;
        if (mBean != null && mBean.datas != null) {
            for (StructBean.TypeBean typeBean : mBean.datas) {
                count += (1 + typeBean.list.size());
            }
        }
        return count;
    }

    /**
     * 判断指定下标是否是分类
     */
    public boolean isType(int index) {
        if (mBean != null && mBean.datas != null) {
            // n holds the header index of the current group. With groups of 2 and 3 options the
            // headers sit at 0 and 3. Index 3 returns true, and index 1 stops once n reaches 3 and
            // returns false.
            int n = 0;
            for (StructBean.TypeBean typeBean : mBean.datas) {
                if (index == n) {
                    return true;
                }
                n += (1 + typeBean.list.size());
                if (index < n) {
                    return false;
                }
            }
        }
        // Reached when index is at or past the total count.
        return false;
    }

    /**
     * 根据指定值返回分类序号
     */
    public int getTypeIndex(int index) {
        // Returns the group that owns index, whether the slot is a header or an option. With
        // groups of 2 and 3 options, indices 0 to 2 give 0, 3 to 6 give 1, and 7 or more gives -1.
        if (mBean != null && mBean.datas != null) {
            int n = 0;
            int i = 0;
            for (; i < mBean.datas.size(); i++) {
                StructBean.TypeBean bean = mBean.datas.get(i);
                if (index == n) {
                    return i;
                }
                n += (1 + bean.list.size());
                if (index < n) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 返回指定下标的项目
     */
    public StructBean.TypeBean.ItemBean getItem(int index) {
        if (mBean != null && mBean.datas != null) {
            int n = 0;
            int i = 0;
            for (; i < mBean.datas.size(); i++) {
                StructBean.TypeBean bean = mBean.datas.get(i);
                // A header slot has no ItemBean, so it returns null. Then n steps past the header,
                // and index - n is the option's position inside its group. For example, with
                // groups of 2 and 3 options, index 5 skips group 0 (n becomes 3), passes header 3,
                // and returns option 5 - 4 = 1 of the second group.
                if (index == n) {
                    return null;
                }
                n++;
                if (index < n + bean.list.size()) {
                    return bean.list.get(index - n);
                }
                n += bean.list.size();
            }
        }
        return null;
    }
}
