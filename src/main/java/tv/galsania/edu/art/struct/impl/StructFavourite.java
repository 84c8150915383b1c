/*
 * Pages through the session's favourite courses. Each getter casts the reply to StructBean and
 * reads from its data object: videolist supplies the items, total_num the item count and maxpage
 * the page count.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructListBase;

public class StructFavourite extends StructListBase {

    @Override
    protected String getRequestUrl() {
        // Requests currentPage() + 1, so a currentPage() of 0 asks for page 1 and a currentPage()
        // of 2 asks for page 3.
        return ApiUrls.getCourseCollectionUrl(currentPage() + 1, getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected int getTotalCount(BaseBean bean) {
        // Throws a NullPointerException if the reply has no data object, and the same holds for
        // the other two getters.
        return ((StructBean) bean).data.total_num;
    }

    @Override
    protected int getTotalPage(BaseBean bean) {
        return ((StructBean) bean).data.maxpage;
    }

    @Override
    protected List<?> getList(BaseBean bean) {
        return ((StructBean) bean).data.videolist;
    }

    @SuppressWarnings("unused")
    public class StructBean extends BaseBean {

        public DataBean data;

        public class DataBean {

            public List<VideoBean> videolist;

            public int total_num;
            public int maxpage;

            public class VideoBean {
                public String course_id;
                public String teacher_id;
                public String teacher_name;
                public String update_time;
                public String course_name;
                public String total_episode;
                public String picture_color;
                public String introduction;
                public String picture;


                public int score;
                public int index;
                public int update_episode;

            }

        }

    }

}
