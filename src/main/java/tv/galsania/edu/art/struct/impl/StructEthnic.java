/*
 * Loads the list of ethnic options from ApiUrls.ETHNIC with only the base parameters and keeps the
 * parsed result in mBean. Each entry pairs a numeric etid with its text.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructEthnic extends StructBase {
    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.ETHNIC;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    public static class StructBean extends StructBase.BaseBean {
        public List<ItemBean> datas;

        public static class ItemBean {
            public int etid;
            public String ethnic;
        }
    }
}
