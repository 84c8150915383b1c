/*
 * Asks the upgrade service for hot-update patches for a fixed identifier and returns the list of
 * id and url pairs.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.RequestParams;
import yusi.network.base.SimpleListRequest;
import yusi.network.bean.BaseBean;

/**
 * 热更新
 */

public class RequestPatch extends SimpleListRequest<RequestPatch.StructBean> {
    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=upgrade/android/patchinginfo";
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params=super.buildParams();
        // 热更版本标识
        params.put("vname","4.1.10");
        return params;
    }

    @Override
    public List<?> parseList(StructBean structBean) {
        return structBean.list;
    }


    public static class StructBean extends BaseBean {
        /**
         * The only field that is read; parseList returns its entries.
         */
        public List<ItemBean> list;

        public static class ItemBean {

            public String id;
            public String  url;
        }
    }
}
