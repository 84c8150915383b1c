/*
 * Loads one course's detail data. onError stores the course id and starts loading, and buildParams
 * sends it as id. The reply is parsed into StructBean, whose datas groups purchase and pricing
 * info, descriptive info, teacher info, free and full video lists, related courses, an event and
 * an HTML string. The request class and every bean declared in it implement Serializable.
 */
package yusi.network.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.CourseBeanNew;

/**
 * 课程详情
 */
public class RequestCourseNew extends ApiRequest<RequestCourseNew.StructBean> implements Serializable {
    public String id; //课程编号

    @Override
    protected RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();
        requestParams.put("id", id);
        return requestParams;
    }

    public void onError(String id) {
        // Assigns the id before load() so the new course id is in place when load() starts.
        this.id = id;
        load();
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile3054/index/coursedetails";
    }


    public static class StructBean extends BaseBean implements Serializable {

        public DataBean datas;

        public static class DataBean implements Serializable {

            public CourseInfoBean course_info;
            public InfoBean info;
            /**
             * relevant_course uses the shared CourseBeanNew type rather than a bean declared here.
             */
            public List<CourseBeanNew> relevant_course;
            public List<FreeVideoBean> free_video; //营销视频列表

            public TeacherInfoBean teacher_info;
            public List<VideoBean> video_list;

            /**
             * VideoBean is a non-static inner class of DataBean, so each instance keeps a
             * reference to its DataBean. Serializing a video therefore also writes that enclosing
             * DataBean.
             */
            public class VideoBean implements Serializable {
                public String video_id;
                public String name;
                public String curr_episode;
                public String duration;
                public boolean is_free;
                public boolean is_new;
                public int learn_progress;
                public int learn_progress_rate;
                public int need_login;
                public boolean isOffline; //是否离线
            }
            public EventBean event;
            public String course_html;

            public static class InfoBean implements Serializable {

                public int course_total;
                public String teacher_level;
                public String study_num;
                public String course_desc;
                public String introduction;
                public String target;
                public String course_arrange;
                public ArrayList<String> student_label; //课程标签
                public ArrayList<StudyUserBean> study_user; //学习人列表
                public String sales_volume; //课程销量
                public LastWatchBean last_watch_info; //上次观看信息
                public int update_episode; //最近更新集数
                public String[] purpose;


                /**
                 * LastWatchBean and StudyUserBean are likewise non-static inner classes, each
                 * bound to the InfoBean that holds it.
                 */
                public class LastWatchBean implements Serializable {
                    public String vid; //最近观看的课例 vid
                    public int timesec; //最近观看时间 秒
                    public String watchtime; //观看时间
                }

                public class StudyUserBean implements Serializable {
                    public String icon; //学员头像
                    public String uid; //学员编号
                    public String unick; //学员姓名
                }

            }

            /**
             * Holds the purchase side of the course: whether it is paid for, the goods id,
             * original and discounted price strings, discount text and colour, two long time-limit
             * values, and an optional VipBean guarded by the ishow_vip flag.
             */
            public static class CourseInfoBean implements Serializable {
                public boolean has_pay;
                public String goods_id; //商品编号（gid）
                public String course_picture; //  课程图片
                public String course_name; //课程名称
                public String course_price; //课程 原价
                public String course_discount; //课程 折扣
                public String course_discount_price; //课程 折扣价
                public boolean is_collected; //是否收藏
                public boolean join_class; // 是否加入过班级
                public String tvid;
                public String tencent_gid; //班级聊天id  号
                public String course_picture_color;
                public String discount_desc; //优惠描述
                public String discount_desc_color;  //优惠描述颜色
                public long discount_timelimit;
                public long discount_timelimit_remain; //剩余优惠时间
                public String gid; //课程 gid
                public boolean ishow_vip;
                public VipBean vip;

                /**
                 * VipBean is static, unlike VideoBean, so it can exist without an enclosing
                 * CourseInfoBean.
                 */
                public static class VipBean implements Serializable {
                    public String title;
                    public String url;
                    public String pic;
                }
            }

            public static class TeacherInfoBean implements Serializable {
                public String teacher_id;
                public String teacher_name;
                public String avatar;
                public String teacher_title;
                public String teacher_dutys;
                public String teacher_intro;
            }

            /**
             * Carries the same name, id, episode and progress fields as VideoBean, but without
             * duration and the free, new, login and offline flags.
             */
            public static class FreeVideoBean implements Serializable {
                public String name;
                public String video_id;
                public String curr_episode;
                public int learn_progress;
                public int learn_progress_rate;
            }

            /**
             * One event entry with name, url, pic and colore strings.
             */
            public static class EventBean implements Serializable {
                public String colore;
                public String name;
                public String url;
                public String pic;
            }
        }
    }
}
