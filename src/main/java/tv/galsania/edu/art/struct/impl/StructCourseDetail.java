/*
 * Fetches the detail of one course by id together with the session id. getBeanClass tells the base
 * class to parse a StructBean, and onGetBean casts the parsed result and stores it in mBean. The
 * bean tree carries the course info, a list of related courses and the episode video list. Every
 * level implements Serializable, so a fetched StructCourseDetail can be written out whole with
 * Java serialization.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;
import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructCourseDetail extends StructBase implements Serializable {
    /**
     * A fixed serialVersionUID lets instances written earlier still deserialize while the class
     * stays compatible; changing it makes those stored instances fail to load.
     */
    private static final long serialVersionUID = 7170259067794860114L;
    private String mId;
    public StructBean mBean;
    public StructCourseDetail(String id){
        mId = id;
    }
    @Override
    protected String getRequestUrl() {
        return ApiUrls.getCourseDetailUrl(mId,getSessionId());
    }


    /**
     * Static nested, so it can be created and deserialized without an outer StructCourseDetail
     * instance.
     */
    public static class StructBean extends BaseBean implements Serializable{
        private static final long serialVersionUID = 8592581520235264531L;
        public DataBean data;

        public static class DataBean implements Serializable{

            private static final long serialVersionUID = -2842662580994689029L;

            public InfoBean info;
            public List<RelativeBean> relative;
            public List<VideoBean> video_list;

            /**
             * Holds the course's own fields. Price, discount and total are Strings, so arithmetic
             * on them needs parsing first.
             */
            public static class InfoBean implements Serializable{

                private static final long serialVersionUID = -540788336590661810L;

                public String tvid;
                public String name;
                public String teacher_id;
                public String teacher_name;
                public String teacher_intro;
                public String when_to_play;
                public int score;
                public int has_pay;
                public boolean has_collected;
                public String introduction;
                public boolean is_test;
                public String picture;
                public String picture_color;
                public String total;
                public String discount;
                public String price;
                public int learn_progress;
                public int update_episode;
                public String watchers;
                public String for_crowd;
                public String update_time;
                public String total_episode;
                /**
                 * May be null when the response carries no last_watch_info, so read it with a null
                 * check.
                 */
                public LastWatchInfoBean last_watch_info;

                /**
                 * Unlike its siblings this is an inner class, so each instance keeps a reference
                 * to its enclosing InfoBean, which is Serializable too and is written along with
                 * it.
                 */
                public class LastWatchInfoBean implements Serializable{

                    private static final long serialVersionUID = -6725102371679567442L;
                    public String vid;
                    public String watchtime;
                    public int timesec;
                }
            }

            public static class RelativeBean implements Serializable{

                private static final long serialVersionUID = -3347586259235098693L;
                public String tvid;
                public String name;
                public String picture;
                public String picture_color;
                public int score;
                public String watchers;
            }

            /**
             * One entry of video_list. Its id field is video_id, while related courses use tvid.
             */
            public static class VideoBean implements Serializable{

                private static final long serialVersionUID = -6989332767632300548L;
                public String video_id;
                public String name;
                public String picture;
                public String picture_color;
                public String curr_episode;
                public int learn_progress;
                public int if_free;
                public int need_login;
                public boolean is_new;
                public int duration;
                public String url;
            }
        }
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean data) {
        // The cast holds because getBeanClass names StructBean; a bean of any other type here
        // throws ClassCastException.
        mBean = (StructBean) data;
    }
}
