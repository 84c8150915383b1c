/*
 * Looks up a live course by its chat group id. onError stores the id, and buildParams adds it to
 * the base parameters as tencent_gid. The reply is read into StructBean, whose course field holds
 * a CourseEntity.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestChatInfo extends ApiRequest<RequestChatInfo.StructBean> {
    private String tencentGid;

    /**
     * Only stores the group id. Call it before the request is built, since buildParams reads this
     * field and it starts as null.
     */
    public void onError(String tencentGid) {
        this.tencentGid = tencentGid;
    }
    @Override
    protected RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();
        requestParams.put("tencent_gid", tencentGid);
        return requestParams;
    }
    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4006/live/getcourseinfobytencentgid";
    }
    public static class CourseEntity {

        public String crid;
        public String title;
        public String type;
        public boolean is_make_teacher;
        public String intro;
        public int live_state;
        public String yusi_tid;
        public String roomid;
        public String tencent_tid;
        public String tvid;
        public String liveroom_group_id;
    }

    public static class StructBean extends BaseBean {

        public CourseEntity course;
    }
}
