/*
 * Requests the charge info endpoint and keeps the parsed result in mBean: a banner string plus a
 * list of items, each holding two cash strings and a money amount. The storage option of the base
 * class is switched on for this request.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructChargeInfo extends StructBase {
    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.URL_CHARGE_INFO;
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
    protected void onGetBean(Object bean) {
        // The cast is unchecked, so the bean must be an instance of the class getBeanClass
        // returns.
        mBean = (StructBean)bean;
    }

    public static class StructBean extends StructBase.BaseBean {
        public String banner;
        public List<ItemBean> list;

        public static class ItemBean {
            public String get_cash1;
            public double rechange_money;
            public String get_cash2;
        }
    }
}
