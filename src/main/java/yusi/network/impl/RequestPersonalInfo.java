/*
 * Loads a user's homepage for a given uid. It returns basic profile data plus course sections,
 * each with a title, color, link and its own list of courses. An item may describe a recorded
 * lesson through tvid or a live one through group_id, roomid and tencent_tid, and is_tv_or_live is
 * a string that tells the two apart. uid is the only parameter added to the base set.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestPersonalInfo extends ApiRequest<RequestPersonalInfo.StructBean> {

    public class StructBean extends BaseBean {

        /**
         * Profile header holding the identity, name and icon plus the vip and certification flags.
         */
        public UserbaseinfoBean userbaseinfo;

        public List<CourseInfoBean> course_info;

        public class UserbaseinfoBean {
            public String user_identify;
            public String username;


            public String icon;


            public boolean is_vip;
            public boolean is_certify;
        }

        public class CourseInfoBean {
            /**
             * Section heading and link. type is a string whose values are not interpreted here.
             */
            public String type;
            public String title;
            public String color;
            public String href_title;
            public String href_url;
            public List<ListBean> list;

            public class ListBean {
                /**
                 * ID
                 */
                public String id;

                /**
                 * 讲师id/老师id
                 */
                public String teacher_id;
                /**
                 * 讲师姓名/老师姓名
                 */
                public String teacher_name;
                /**
                 * 讲师头像
                 */
                public String teacher_icon;
                public String name;
                public String dutys;

                /**
                 * 播放次数
                 */
                public String hit;
                /**
                 * pic and picture are separate fields, each filled from the response on its own.
                 */
                public String pic;
                public String picture;
                /**
                 * nowprice is numeric while price, discount and total_eposide are strings;
                 * update_episode is an int.
                 */
                public double nowprice;
                /**
                 * 折扣
                 */
                public String discount;

                public String desc;
                public String price;
                public String total_eposide;
                public int update_episode;
                public String num_watch;
                public String url;


                /**
                 * tvid	录播课id
                 */
                public String tvid;

                /**
                 * is_tv_or_live	是否是直播课
                 */
                public String is_tv_or_live;

                /**
                 * crid	课程id
                 */
                public String crid;

                /**
                 * yusi_tid	平台id
                 */
                public String yusi_tid;
                /**
                 * tencent_tid	腾讯云平台id
                 */
                public String tencent_tid;

                /**
                 * group_id	直播房间id
                 */
                public String group_id;

                public String roomid;



            }
        }
    }

    /**
     * Target user, put into the parameters as uid whether or not setUid was called.
     */
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    protected String getUrl() {
        return "https://api.courses.example//?urlparam=mobile4000/my/homepage";
    }

    @Override
    protected RequestParams buildParams() {
        final RequestParams params = super.buildParams();
        params.put("uid", uid);
        return params;
    }
}
