/*
 * Checks a batch of ids against OFFLINE_CACHE_CHECK and hands the per-id answers (tvid, offline,
 * buy, vip, expired, list) to the list base through getList. setIds stores the session and the
 * ids. getParams sends the ids as one string made by JsonParser.toJson and the session as
 * PHPSESSID.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.JsonParser;

public class StructOfflineCacheCheck extends StructListBase {
    public static class StructBean extends StructBase.BaseBean {
        public List<ItemBean> data;

        public static class ItemBean {
            public String tvid;
            public int offline;
            public int buy;
            public int vip;
            public String expired;
            public String list[];
        }
    }

    private ArrayList<String> ids;
    private String session;

    public void setIds(String session, ArrayList<String> ids) {
        this.ids = ids;
        this.session = session;
    }

    @Override
    public List<?> getList(Object bean) {
        return ((StructBean) bean).data;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.OFFLINE_CACHE_CHECK;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // Both parameters are skipped when ids is null or empty, so PHPSESSID is never sent
        // without ids.
        if (ids != null && ids.size() > 0) {
            params.put("ids", JsonParser.toJson(ids));
            params.put("PHPSESSID", session);

        }
        return params;
    }
}
