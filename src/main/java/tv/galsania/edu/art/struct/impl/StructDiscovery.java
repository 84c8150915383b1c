/*
 * Pages through the discovery feed. The paged base class requests ApiUrls.DISCOVERY, parses each
 * response into StructBean, and reads the item list, page total and item total through the three
 * getters below. After each successful response this class records how many items that response
 * held. When the first page comes back with items, it also saves the first item's tvid to
 * AppSettings and posts EventDiscover on the default EventBus. Two static helpers find or build
 * the current user's entry in an item's list_user_hit.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;

public class StructDiscovery extends PagedStructBase2 {
    /**
     * Size of the list in the most recent successful response, not the running total; it stays 0
     * until the first response arrives.
     */
    private int mLatestSize;

    @Override
    public List<?> getList(Object obj) {
        return ((StructBean) obj).list;
    }

    @Override
    protected int getTotalPage(Object obj) {
        return ((StructBean) obj).total_pages;
    }

    @Override
    protected int getTotalCount(Object obj) {
        return ((StructBean) obj).total_count;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.DISCOVERY;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // Asks for the page one past currentPage(), so the base class's page counter decides which
        // page is fetched next.
        params.put("pagenum", currentPage() + 1);
        return params;
    }

    @Override
    protected void onResponseSuccess(boolean bFull, Object obj) {
        // The base call runs first so that getCurrentTotalCount() and getItem(0) see the items
        // just added.
        super.onResponseSuccess(bFull, obj);
        if (getCurrentTotalCount() > 0) {
            // Only the first page updates the stored tvid and fires the event; later pages leave
            // both alone.
            if (currentPage() <= 1) {
                StructBean.ItemBean item = (StructBean.ItemBean) getItem(0);
                AppSettings.getInstance().setLatestTvid(item.tvid);
                EventBus.getDefault().post(new EventDiscover());
            }
        }
        mLatestSize = ((StructBean) obj).list.size();
    }

    public int getLatestSize() {
        return mLatestSize;
    }

    public int getCurrentPage() {
        return currentPage();
    }

    public static class StructBean extends StructBase.BaseBean {
        public int total_pages, total_count;
        public List<ItemBean> list;

        public static class ItemBean {
            public int tvid, is_hit, num_hit, num_share, num_comment, num_watch;
            public String src_vid, comefrom, name, picture, time_lastplay, url_share;
            public List<HitBean> list_user_hit;
            public List<CommentBean> list_comment;

            public static class HitBean {
                public String name, photo;
            }

            public static class CommentBean {
                public int post_id;
                public String content, creatime;
                public long uid;
                public String replay_id, replay_username;
                public int certify;
                public String username, photo;
            }
        }
    }

    public static class EventDiscover {
    }

    public static int indexOfSelf(StructUserInfo info, StructBean.ItemBean item) {
        String my_username = info.mBean.data.username;
        // The null check sits in the loop condition, so an item without list_user_hit yields -1.
        // Matching compares each name with the user's username, and the first match wins.
        for (int i = 0; item.list_user_hit != null && i < item.list_user_hit.size(); ++i) {
            if (item.list_user_hit.get(i).name.equals(my_username)) return i;
        }
        return -1;
    }

    /**
     * Builds a hit entry from the current user's username and picture, using the same name field
     * that indexOfSelf matches on.
     */
    public static StructBean.ItemBean.HitBean formSelf(StructUserInfo info) {
        StructBean.ItemBean.HitBean hit = new StructBean.ItemBean.HitBean();
        hit.name = info.mBean.data.username;
        hit.photo = info.mBean.data.picture;
        return hit;
    }
}
