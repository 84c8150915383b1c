/*
 * Loads the newer course detail page from ApiUrls.URL_COURSE_NEW for the id in mId. setId stores
 * the id and calls reset, and getParams sends it as "id". On each successful reply, cached ones
 * included, the base handler runs first and the reply is then kept in mBean. Under datas the reply
 * groups course and price info, the teacher, a share event, extra info with last-watch details,
 * the episode list, free videos, related courses and an HTML intro.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;
import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.bean.CourseBeanNew;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCourseNew extends StructBase implements Serializable
{

    public StructBean mBean;

    public String mId;

    @Override
    protected void onResponseSuccess(boolean isCache, Object response)
    {
        super.onResponseSuccess(isCache, response);
        mBean = (StructBean) response;
    }

    @Override
    protected Class<?> getBeanClass()
    {
        return StructBean.class;
    }

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_COURSE_NEW;
    }

    @Override
    protected RequestParams getParams()
    {
        RequestParams params = super.getParams();
        params.put("id", mId);
        return params;
    }

    public void setId(String id)
    {
        mId = id;
        // reset comes after the assignment, so it runs with the new id in place.
        reset();
    }

    /**
     * 课程正文
     */
    public static class StructBean extends BaseBean implements Serializable
    {
        public DataBean datas;

        public static class DataBean implements Serializable
        {
            public CourseInfoBean course_info;

            public TeacherInfoBean teacher_info;

            public EventBean event;

            public InfoBean info;

            public List<VideoBean> video_list;

            public List<CourseBeanNew> relevant_course;

            /**
             * FreeVideoBean carries id, name, episode and progress, but no duration or login flag.
             */
            public List<FreeVideoBean> free_video;
            /**
             * 课程简介详情，必须加载到一个h5链接上
             */
            public String course_html;


            public static class FreeVideoBean
            {
                public String video_id;
                public String name;
                public String curr_episode;
                public int learn_progress;
                public int learn_progress_rate;
            }

            public static class CourseInfoBean
            {
                public String course_name;
                public String course_picture;
                /**
                 * Prices and the discount arrive as Strings and stay unparsed here.
                 */
                public String course_price;
                public String course_discount_price;
                public String course_discount;
                public String goods_id;
                public String discount_desc;
                public String discount_desc_color;
                public long discount_timelimit;
                public long discount_timelimit_remain;
                public String tvid;
                public String course_picture_color;
                /**
                 * has_pay and is_collected are booleans here, while StructCourse's InfoBean holds
                 * has_pay as an int.
                 */
                public boolean has_pay;
                public boolean is_collected;
                /**
                 * Carries the title, pic and url for the VIP entry that ishow_vip controls.
                 */
                public VipBean vip;
                public boolean ishow_vip; // 显示VIP入口

                public static class VipBean
                {
                    public String title;
                    public String pic;
                    public String url;
                }
            }

            public static class TeacherInfoBean
            {
                public String teacher_intro;
                public String teacher_title;
                public String avatar; // 头像
                public String teacher_id;

                public String teacher_name;
            }

            // 分享活动中的信息
            public static class EventBean
            {
                public String pic; // 分享到微信的图片

                public String url; // 分享到微信的链接

                public String colore; // 分享到微信的描述的颜色

                public String name; // 分享到微信的描述

            }

            public class VideoBean implements Serializable
            {
                public String video_id; // 视频id
                public String name; // 剧情名称
                /**
                 * need_login is an int flag, while is_new, isOffline and is_free below are
                 * booleans.
                 */
                public int need_login; // 是否需要登录
                // 观看进度情况
                public int learn_progress; // 课程切集时间点
                public int learn_progress_rate; // 课程观看进度

                public String duration; // 时长
                public String curr_episode; // 第几集

                public boolean is_new; // 是否新课

                /**
                 * 是否离线
                 */
                public boolean isOffline;

                /**
                 * 是否是免费课程
                 */
                public boolean is_free;
            }

            // 额外信息
            public static class InfoBean implements Serializable
            {
                public String course_arrange; // 上课时间

                public String course_desc; // 本季描述
                public int course_total; // 课程总集数
                public int update_episode; // 最新一集
                public String introduction;
                /**
                 * 课程目标
                 */
                public String target;
                public LastWatchBean last_watch_info; // 最后观看记录

                /**
                 * purpose is a String array, kept alongside the single String target.
                 */
                public String[] purpose;

                public class LastWatchBean implements Serializable
                {
                    public String vid; // 记录ID
                    public int timesec; // 切集时间点
                    public String watchtime; // 上次观看时间
                }
            }

        }
    }
}
