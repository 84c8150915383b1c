/*
 * Loads the comments for one video work through RefreshableStruct, together with the work's video
 * details and an advert block. setId picks the work and getParams sends it as vid. The base class
 * gets the items through getList, and onGetBean then keeps video_info and advert in mVideoInfo and
 * mAdInfo. Each of these two is replaced only when the response carries it, so a reply without one
 * keeps the value from an earlier load.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RefreshableStruct;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructUserWorksCommentsNew extends RefreshableStruct {

    private String mVideoId;
    public StructBean.VideoInfo mVideoInfo;
    public StructBean.AdInfo mAdInfo;

    public void setId(String id) {
        mVideoId = id;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("vid", mVideoId);
        return params;
    }

    @Override
    public List<?> getList(Object object) {
        return ((StructBean) object).list;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object object) {
        // super runs first, so the base class has the bean before the extra blocks are read.
        super.onGetBean(object);
        // A null block leaves the field as it was, so a later response without video_info or
        // advert does not clear details already taken.
        if (((StructBean)object).video_info != null)
            mVideoInfo = ((StructBean)object).video_info;
        if (((StructBean)object).advert != null)
            mAdInfo = ((StructBean)object).advert;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.USER_WORKS_COMMENTS_NEW;
    }

    /** HTTP 响应内容的结构 */
    public static class StructBean extends StructBase.BaseBean {
        public int total_pages;
        public int total_count;
        public VideoInfo video_info;
        public AdInfo advert;
        public List<ItemBean> list;

        /**
         * One comment row. hitnum and is_hit give its like count and the current user's like
         * state. user_id is a long here, while the older comment list uses a String.
         */
        public static class ItemBean {
            public long rp_id; // 回复id
            public long rp_uid; // 回复用户ID
            public String rp_username; // 回复用户名
            public String teacher_id;
            public String username;
            public String content;
            public int hitnum; // 该条评论点赞数
            public boolean is_hit; // 该条评论是否被当前用户点赞,
                                   // true:被点赞，false：没被点赞
            public String useravatar;
            public long user_id; // 评论用户id
            public int certify;
            public long ptid; // 作业id
            public String time; // 评论时间戳
        }

        public static class VideoInfo {
            public String video_url;
            public String comment;
            public String time;
            public int certify;
            public int getcoin_comment;
            public int getcoin_share;
            public String useravatar;
            public String username;
            public String video_picture;
            public int watchnum;

            /** 当前用户是否为该视频点赞,true:被点赞， false：没点赞 */
            public boolean is_hit;
        }

        public static class AdInfo {
            public String title;
            public String url;
            public String image;
        }
    }
}
