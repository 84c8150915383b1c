/*
 * Pages through a comment-square video list from SQUARE_COMMENT_MINE, taking total_page and
 * total_count from each response for paging. Besides the videos, the first page fills the myself
 * summary and the teacher list, and both stay in place while later pages load. setOutOfDate clears
 * them, so the next first page supplies them again. Storage is enabled for this struct.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareCommentMine extends PagedStructBase2 {

    public StructBean.SelfBean myself;
    public List<StructBean.TeacherBean> teacher;

    /**
     * Gives the paging base the videolist of a response. The cast assumes the object is the
     * StructBean named by getBeanClass.
     */
    @Override
    public List<?> getList(Object obj) {
        return ((StructBean) obj).videolist;
    }

    @Override
    protected int getTotalPage(Object obj) {
        // The page count and the total item count come from the same response as the list, so each
        // page can update them.
        return ((StructBean) obj).total_page;
    }

    @Override
    protected int getTotalCount(Object obj) {
        return ((StructBean) obj).total_count;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_COMMENT_MINE;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onResponseSuccess(boolean cache, Object obj) {
        super.onResponseSuccess(cache, obj);
        // header data only comes with the first page
        if (currentPage() <= 1) {
            myself = ((StructBean) obj).myself;
            teacher = ((StructBean) obj).teacher;
        }
    }

    @Override
    protected boolean isStorageEnabled() {
        return true;
    }

    @Override
    public void setOutOfDate() {
        // Alongside the base reset, drops the header fields so stale myself and teacher values are
        // not left behind until a first page arrives again.
        super.setOutOfDate();
        myself = null;
        teacher = null;
    }

    /**
     * Response shape: paging totals, the caller's own summary, the page of videos and the teacher
     * list.
     */
    public static class StructBean extends StructBase.BaseBean {
        public int total_page;
        public int total_count;
        public SelfBean myself;
        public List<ItemBean> videolist;
        public List<TeacherBean> teacher;

        public static class ItemBean {
            public long vid;
            public String title;
            public String picture;
            public String datetime;
            public String teacher_name;
            public long teacher_id;
            public long uid;
            public String username;
            public String useravatar;
            public String comment;
            public int iscomment;
            public String time;
            public int certify;
            public long hitnum;
            public long watchnum;
            public boolean is_hit;
            public long commentnum;
            public String video_url;
        }

        public static class SelfBean {
            public String avatar;
            public long total;
            public int certify;
            public String username;
        }

        public static class TeacherBean {
            public String teacher_name;
            public String school;
            public long teacher_id;
            public String intro;
            public String teacher_avatar;
            public int isfree;
        }

    }

}
