/*
 * Loads the replay of one live lesson by csid: its room id, video URLs, watch count, collect
 * state, teacher, lesson title and share data. The nested beans are declared on the request class
 * rather than inside StructBean, and are reached only through StructBean's fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestReLive extends ApiRequest<RequestReLive.StructBean>{

    /**
     * Int id sent as csid; it is 0 until setCsid is called.
     */
    private int csid;

    public void setCsid(int csid){
        this.csid=csid;
    }


    public class StructBean extends BaseBean{

        public String tencent_gid;///直播房间号
        /**
         * Several URLs can arrive in this array; nothing here picks one.
         */
        public String[] video_url;
        public int watch_num;//观看次数
        public CollectBean collect ;// 收藏相关信息
        public TeacherBean teacher_info;// 老师信息
        public ScheduleBean schedule;// 课程信息
        public ShareBean share;//分享相关
    }

    public class CollectBean{
        public boolean is_collect;//是否收藏
        public int collect_num;// 收藏数目
    }

    public class TeacherBean{
        public String tid;
        public String teacher_icon;
        public String teacher_name;
    }

    public class ScheduleBean{
        public String title;
    }

    public class ShareBean{
        public String title;
        public String desc;
        public String url;
        public String shareimg;
    }

    @Override
    protected String getUrl() {
        return "https://api.courses.example/?urlparam=mobile4000/live/relivein";
    }

    @Override
    protected RequestParams buildParams() {
        final RequestParams params=super.buildParams();
        params.put("csid",csid);
        return params;
    }
}
