/*
 * Loads the comment square feed from SQUARE_COMMENTS as a refreshable list of videolist items,
 * with storage enabled. Each bean may also carry a square_head block holding a name and photo, the
 * latest comment, totals, a coin list and a list of users who hit it. onGetBean keeps the most
 * recent non-null head in mHead, so a response without a head leaves the earlier one in place
 * instead of clearing it.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RefreshableStruct;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareComments extends RefreshableStruct {

    public StructBean.HeadBean mHead;

    @Override
    public List<?> getList(Object bean) {
        return ((StructBean) bean).videolist;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_COMMENTS;
    }

    @Override
    protected boolean isStorageEnabled() {
        return true;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        // The null check keeps the previous mHead whenever this response has no square_head.
        if (((StructBean) bean).square_head != null) {
            mHead = ((StructBean) bean).square_head;
        }
    }

    public static class StructBean extends StructBase.BaseBean {

        public HeadBean square_head;
        public List<ItemBean> videolist;

        /**
         * Header block: comment and hit totals, the is_hit flag, the getcoin_list entries and the
         * total_hitman users.
         */
        public static class HeadBean {
            public String yusi_name;
            public String yusi_photo;
            public String last_comment_username;
            public String last_comment_time;
            public String content;
            public String event_picture;
            public int total_comment;
            public int total_hitnum;
            public List<CoinBean> getcoin_list;
            public List<HitBean> total_hitman;
            public boolean is_hit;

            public static class CoinBean {
                public long uid;
                public String content;
            }

            public static class HitBean {
                public long uid;
                public String username;
                public String useravatar;
            }

        }

        /**
         * Here vid is a String, unlike the long vid in the other square item beans.
         */
        public static class ItemBean {
            public String vid;
            public String stamp_url;
            public String username;
            public String useravatar;
            public long uid;
            public String time;
            public int hitnum;
            public int commentnum;
            public String comment;
            public int iscomment;
            public int certify;
            public boolean is_hit;

        }

    }



}
