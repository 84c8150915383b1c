/*
 * Pages through a teacher list filtered by four int parameters: is_recommend, pro_id, content_id
 * and type. The OffsetRequest hooks map total_pages to parseTotal, total_count to parseOffset and
 * list to parseList. The reply also carries type_list, content and profession lists of Bean (icon,
 * title, typeid). Each teacher row holds its own list of ItemBean title and color pairs.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestAllTeacherList extends OffsetRequest<RequestAllTeacherList.StructBean> {


    @Override
    protected int parseTotal(StructBean bean) {
        return getTotalPages(bean);
    }

    @Override
    public List parseList(StructBean obj) {
        return getList(obj);
    }

    @Override
    protected int parseOffset(StructBean bean) {
        return getTotalCount(bean);
    }


    /**
     * Every filter starts at 0 and keeps it until its setter is called.
     */
    private int isRecommend = 0;
    private int proId = 0;
    private int contentId = 0;
    private int type = 0;

    public void setIsRecommend(int recommend) {
        this.isRecommend = recommend;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * getTotalPages, getTotalCount and getList are the overridable readers the three paging hooks
     * delegate to.
     */
    protected int getTotalPages(RequestAllTeacherList.StructBean result) {
        return result.total_pages;
    }

    protected int getTotalCount(RequestAllTeacherList.StructBean result) {
        return result.total_count;
    }


    public List<?> getList(RequestAllTeacherList.StructBean result) {
        return result.list;
    }


    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/course/getcertifyteacher";
    }

    /**
     * All four filters are always put, so a filter left at 0 is sent as 0 rather than left out.
     */
    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("is_recommend", isRecommend);
        params.put("pro_id", proId);
        params.put("content_id", contentId);
        params.put("type", type);
        return params;
    }

    public class StructBean extends BaseBean {

        public int total_count;

        public int total_pages;

        public List<Bean> type_list;

        public List<DataBean> list;

        public List<Bean> content;

        public List<Bean> profession;


        /**
         * A row carries both csid/tvid and crid/room_id identifiers as strings, plus the int
         * is_live_or_tv.
         */
        public class DataBean {

            public List<ItemBean> list;

            public String name;

            public String photo;

            public String uid;

            public String tencent_tid;

            public String desc;

            public String csid;

            public String crid;

            public String room_id;

            public String tvid;

            public int is_live_or_tv;

        }

        public class ItemBean {
            public String title;
            public String color;
        }

        public class Bean {

            public String icon;

            public String title;

            public int typeid;
        }
    }


}
