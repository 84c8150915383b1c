/*
 * Pages through a list of works using offset-based loading. onError stores the group id, while
 * setListType and setTypeId choose what to fetch. buildParams and getUrl both read listType, so
 * these setters must run before the request is built. The parse hooks map the reply onto the base
 * class: parseList returns list, parseTotal returns total_pages and parseOffset returns
 * total_count.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

/**
 * 我的作品
 */
public class RequestCompWorkList extends OffsetRequest<RequestCompWorkList.StructBean> {
    public String gid;
    /**
     * Defaults to 1. It picks both the address in getUrl (works list for 1, reward list for
     * anything else) and whether buildParams sends typeid.
     */
    public int listType = 1;
    /**
     * Stays 0 if setTypeId is never called, and is sent only when listType is 1.
     */
    public int typeId;

    public void setListType(int listType) {
        this.listType = listType;
    }
    @Override
    protected int parseTotal(StructBean structBean) {
        return getTotalPages(structBean);
    }
    @Override
    public List parseList(StructBean structBean) {
        return getList(structBean);
    }
    @Override
    protected int parseOffset(StructBean structBean) {
        // Hands total_count from the reply back to OffsetRequest as the offset value.
        return getTotalCount(structBean);
    }
    public void onError(String gid) {
        this.gid = gid;
    }
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
    public List<?> getList(StructBean structBean) {
        return structBean.list;
    }
    protected int getTotalPages(StructBean structBean) {
        return structBean.total_pages;
    }

    protected int getTotalCount(StructBean structBean) {
        return structBean.total_count;
    }
    @Override
    protected RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();
        // Only listType 1 adds typeid. gid is added in every case, even while the field is still
        // null.
        if(listType == 1)
            requestParams.put("typeid", typeId);
        requestParams.put("gid", gid);
        return requestParams;
    }


    @Override
    protected String getUrl() {
        return listType == 1 ? "http://edu.yusi.tv//?urlparam=musicroom/index/workslist":"http://edu.yusi.tv//?urlparam=musicroom/user/reward";
    }        //作品 或者打赏作品
    /**
     * total_pages and total_count feed the paging hooks above. sort holds DataBean entries, each
     * pairing a title with a typeid.
     */
    public class StructBean extends BaseBean {

        public int total_pages;
        public int total_count;
        public List<ItemBean> list;
        public List<DataBean> sort;

        /**
         * Each work item nests its level, source, share, player, score, work and vote details as
         * objects of the inner classes below. Those classes are non-static, so each is tied to a
         * StructBean instance.
         */
        public class ItemBean {

            public String id;
            public String title;
            public String uid;
            public String name;
            public String leve1;
            public String content;
            public String userpic;
            public LevelBean level;
            public SourceBean source;
            public String num;
            public ShareBean share;
            public String popular;
            public String video_url;
            public String video_pic;
            public String warning_msg;
            public boolean israter;
            public PlayBean player;
            public String score_detail;
            public ScoreBean score;
            public WorkBean work;
            public VoteBean votes;
            public String score_info;

            public int is_uploaded_before;
        }

        public class LevelBean {

            public int type;
            public String info;
        }

        public class SourceBean {

            public String warning_msg;
            public int is_uploaded_before;
            public String url;
            public String picture;
        }

        public class ShareBean {

            public String content;
            public String title;
            public String url;
            public String pictrue;
        }

        public class PlayBean {

            public String photo;
            public String uid;
            public String name;
        }

        public class ScoreBean {

            public boolean is_show_rater;
            public String result;
            public int state;
            public String detail;
        }

        public class WorkBean {

            public String wid;
        }

        public class VoteBean {

            public String position;
            public int is_abled;
            public String num;
        }

        public class DataBean {

            public String title;
            public int typeid;
        }
    }
}
