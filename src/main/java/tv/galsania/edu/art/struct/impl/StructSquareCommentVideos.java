/*
 * Loads the comment-square video feed from SQUARE_COMMENT_VIDEOS as a refreshable list of
 * videolist items, with storage enabled. The first page also carries a best-video list and an
 * advertisement, which are copied into bestVideo and ad and kept unchanged across later pages. A
 * local hideAd flag lets the caller record that the advert should be hidden. Nothing here resets
 * that flag, so it lasts for the life of this instance.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RefreshableStruct;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareCommentVideos extends RefreshableStruct {

    public StructBean.AdBean ad;
    public List<StructBean.BestItemBean> bestVideo;

    @Override
    public List<?> getList(Object obj) {
        return ((StructBean) obj).videolist;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_COMMENT_VIDEOS;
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
            bestVideo = ((StructBean) obj).bestvideo;
            ad = ((StructBean) obj).advertisement;
        }
    }

    @Override
    protected boolean isStorageEnabled() {
        return true;
    }

    /**
     * Starts false, is set only by hideAd() and is read by hasHideAd(). Unlike ad, it is not
     * touched when pages load.
     */
    private boolean hideAd;

    public void hideAd() {
        hideAd = true;
    }

    public boolean hasHideAd() {
        return hideAd;
    }

    /**
     * Response shape: the best-video strip, the page of videos and one advertisement.
     */
    public static class StructBean extends StructBase.BaseBean {
        public List<BestItemBean> bestvideo;
        public List<ItemBean> videolist;
        public AdBean advertisement;

        public static class ItemBean {
            public long vid;
            public String title;
            public String picture;
            public String video_url;
            public String teacher_name;
            public long teacher_id;
            public long uid;
            public String username;
            public String useravatar;
            public String comment;
            public long hitnum;
            public int iscomment;
            public String time;
            public int certify;
            public long watchnum;
            public long commentnum;
            public boolean is_hit;
        }

        public static class BestItemBean {
            public long vid;
            public String title;
            public String video_url;
            public String teacher_name;
            public String picture;
        }

        public static class AdBean {
            public String url;
            public String picture;
            public String title;
        }
    }

}
