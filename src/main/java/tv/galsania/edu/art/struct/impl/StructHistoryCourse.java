/*
 * Pages through the session's course history. The isLarge flag, fixed at construction, chooses
 * between two endpoints. Each request asks for the page after those already loaded. The response
 * is read as a StructBean, whose data gives the base list logic its videolist, maxpage and
 * total_num.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;

public class StructHistoryCourse extends BaseListStruct {
    /**
     * Stays false when the no-argument constructor is used, so that path always requests
     * getMyHistoryUrl.
     */
    private boolean mIsLarge;
    public StructHistoryCourse(){}
    public StructHistoryCourse(boolean isLarge){
        mIsLarge = isLarge;
    }
    @Override
    protected String getRequestUrl() {
        // With 1 page loaded, page 2 is requested. If mIsLarge is true the large-history URL is
        // used, otherwise the regular one.
        int nextPage = currentPage() + 1; //当前page为已经加载的page数
        return mIsLarge? ApiUrls.historyCourseLargeUrl(nextPage,getSessionId()):ApiUrls.getMyHistoryUrl(nextPage,getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected List<?> getList(BaseBean data) {
        return ((StructBean) data).data.videolist;
    }

    @Override
    protected int getTotalPage(BaseBean bean) {
        return ((StructBean) bean).data.maxpage;
    }

    @Override
    protected int getTotalCount(BaseBean bean) {
        return ((StructBean) bean).data.total_num;
    }

    /**
     * An inner class, so each instance belongs to an enclosing StructHistoryCourse.
     */
    public class StructBean extends BaseBean {

        public DataBean data;

        public class DataBean {
            public int total_num;
            public int maxpage;

            public List<VideoBean> videolist;

            public class VideoBean {
                public String tvid;
                public String video_name;
                public String introduction;
                public String teacher_id;
                public String teacher_name;
                /**
                 * The score is a String here, while collection and detail beans use an int score.
                 */
                public String score;
                public String picture;
                public String total_episode;
                public String update_episode;
                public String picture_color;
                public String update_time;
                /**
                 * A double here, whereas StructHistoryWork's matching bean declares learn_progress
                 * as an int.
                 */
                public double learn_progress;
                public int index;
            }
        }
    }
}
