/*
 * Pages through the session's collected works. Each request asks the collection endpoint for the
 * page after those already loaded. The response is read as a StructBean, whose data supplies the
 * base list logic with the videolist items, maxpage as the page count and total_num as the item
 * count.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;

public class StructCollectWork extends BaseListStruct {
    @Override
    protected String getRequestUrl() {
        // With 2 pages already loaded, currentPage() returns 2 and page 3 is requested.
        int nextPage = currentPage() + 1; //当前page为已经加载的page数
        return ApiUrls.getWorksCollectionUrl(nextPage,getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected List<?> getList(BaseBean data) {
        // All three getters assume data is non-null; a response without it throws
        // NullPointerException here.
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
     * A non-static inner class, so every instance is tied to an enclosing StructCollectWork.
     */
    public class StructBean extends BaseBean {

        public DataBean data;

        public class DataBean {
            public int total_num;
            public int maxpage;

            public List<VideoBean> videolist;

            public class VideoBean {
                public String works_id;
                public String name;
                public String picture_color;
                public String picture;
                public int score;

            }
        }
    }
}
