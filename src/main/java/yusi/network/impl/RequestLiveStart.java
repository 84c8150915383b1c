/*
 * Sends crid, csid and group_id to the live manageringroup endpoint. It decodes the lesson data
 * (cs_info), collect state, share data and the teacher's userinfo for that session. setIds must be
 * called before loading, because buildParams reads the three fields at build time.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestLiveStart extends ApiRequest<RequestLiveStart.StructBean> {

    private String crid;
    private String csid;
    private String groupId;

    public class CsData {
        public String cid;
        public String title;
        public String startime;
        public String endtime;
        public String price;
        public String reprice;
        /**
         * Here startime_millisecond and daojishi_second are decoded as long, unlike the String
         * millisecond fields in the settings beans.
         */
        public long startime_millisecond;
        public long daojishi_second;
        public boolean is_free_live;
    }

    public class CollectData {
        public boolean is_collect;
        public int collect_num;
    }

    public class ShareData {
        public String title;
        public String desc;
        public String shareimg;
        public String url;
    }

    public class UserInfo {
        public String teacher_name;
        public String teacher_icon;
        public String tid;
    }

    public class StructBean extends BaseBean {
        public CsData cs_info;
        public CollectData collect;
        public ShareData share;
        public UserInfo userinfo;
    }

    /**
     * All three ids are replaced together in a single call.
     */
    public void setIds(String crid, String csid, String groupId) {
        this.crid = crid;
        this.csid = csid;
        this.groupId = groupId;
    }

    //---------------------------------

    @Override
    protected RequestParams buildParams() {
        RequestParams p = super.buildParams();
        p.put("crid", crid);
        p.put("csid", csid);
        p.put("group_id", groupId);
        return p;
    }

    @Override
    protected String getUrl() {
        return "http://api.campus.example/?urlparam=mobile4000/live/manageringroup";
    }
}
