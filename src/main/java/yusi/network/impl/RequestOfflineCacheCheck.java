/*
 * Sends a batch of cached lesson ids with a session id. The server returns one entry per lesson
 * with its offline, vip and buy flags, a string list and an expiry. setParams must run before the
 * parameters are built, and parseList returns the data entries.
 */
package yusi.network.impl;

import java.util.ArrayList;
import java.util.List;

import yusi.network.base.RequestParams;
import yusi.network.base.SimpleListRequest;
import yusi.network.bean.BaseBean;
import media.util.MiscUtil;

// 发送请求到服务器 验证点播课
public class RequestOfflineCacheCheck extends SimpleListRequest<RequestOfflineCacheCheck.StructBean> {


    public static class StructBean extends BaseBean {

        public List<ItemBean> data;

        public static class ItemBean {
            public String tvid;
            /**
             * offline, vip and buy arrive as int flags, and expired as a string.
             */
            public int offline;
            public int vip;
            public int buy;
            public String[] list;
            public String expired;
        }
    }

    private String sessionId;
    private ArrayList<String> ids;

    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=mobile3057/index/listofflinecurseinfo";
    }

    /**
     * Keeps the caller's list itself, not a copy, so any change to it before the parameters are
     * built is what gets sent.
     */
    public void setParams(String sessionId, ArrayList<String> ids) {
        this.ids = ids;
        this.sessionId = sessionId;
    }

    @Override
    protected RequestParams buildParams() {
        final RequestParams params = super.buildParams();
        // When the id list is null or empty, neither ids nor PHPSESSID is added, so the session id
        // is never sent on its own.
        if (ids != null && ids.size() > 0) {
            // The ids go out as one value, joined with "," by MiscUtil.join.
            params.put("ids", MiscUtil.join(ids, ","));
            params.put("PHPSESSID", sessionId);
        }
        return params;
    }

    @Override
    public List<?> parseList(StructBean structBean) {
        return structBean.data;
    }
}
