/*
 * Pages through the session's notices. Unlike the favourites list, the items and counts sit at the
 * top of the reply: data holds the NoticeBean items, total_count the item count and total_pages
 * the page count.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.BaseListStruct;

public class StructNotice extends BaseListStruct {

    @Override
    protected String getRequestUrl() {
        // Asks for currentPage() + 1, so a currentPage() of 0 fetches page 1.
        return ApiUrls.getMyNoticeUrl(currentPage() + 1, getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected int getTotalCount(BaseBean bean) {
        return ((StructBean) bean).total_count;
    }

    @Override
    protected int getTotalPage(BaseBean bean) {
        return ((StructBean) bean).total_pages;
    }

    @Override
    protected List<?> getList(BaseBean bean) {
        return ((StructBean) bean).data;
    }

    @SuppressWarnings("unused")
    public class StructBean extends BaseBean {

        public List<NoticeBean> data;

        public int total_count;
        public int total_pages;

        public class NoticeBean {
            /**
             * notice_type is the only numeric field; the id and time arrive as strings.
             */
            public int notice_type;

            public String notice_content;
            public String notice_id;
            public String notice_time;
            public String notice_title;

        }

    }

}
