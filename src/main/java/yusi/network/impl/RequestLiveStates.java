/*
 * Loads the audience-side state of one live room, identified by crid. The result includes
 * hand_state, number, the is_on_live flag, the all_zhujiao list, teacher details, price and
 * purchase flags, card_csinfo entries, schedule text, collect and share data, and imgroup_info.
 * Only crid is added to the base parameters.
 */
package yusi.network.impl;

import java.util.ArrayList;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 观众直播间数据
 */
public class RequestLiveStates extends ApiRequest<RequestLiveStates.StructBean> {

    public static class CardData {
        public String csid;
        public String title;
        public String intro;
        public String startime;
    }
    public static class GroupId{
        public String tencent_gid;


    }

    public static class CollectData {
        public boolean is_collect;
        public int collect_num;
    }

    public static class ShareData {
        public String title;
        public String desc;
        public String shareimg;
        public String url;
    }

    public class StructBean extends BaseBean {

        /**
         * is_on_live is an int flag, while is_need_buy_live and is_buyed_this_live_course are
         * booleans, so is_on_live must be compared numerically.
         */
        public int hand_state;
        public int number;
        public int is_on_live;
        public String csid;
        public ArrayList<String> all_zhujiao;
        public String teacher_icon;
        public String teacher_name;
        public String tid;
        public String course_title;
        public String card_title;
        public double price;
        public boolean is_need_buy_live;
        public String member_state;
        public boolean is_buyed_this_live_course;
        public boolean has_next_course;
        public ArrayList<CardData>card_csinfo;
        public String startime;
        /**
         * startime_millisecond is a long here, next to the textual startime and endtime.
         */
        public long startime_millisecond;
        public String endtime;
        public String schedule_title;
        public String schedule_content;
        public CollectData collect;
        public ShareData share;
        public GroupId imgroup_info;

    }


    /**
     * crid is an int in this request and is always put into the parameters, so an unset crid is
     * sent as 0.
     */
    private int crid;

    public void setCrid(int crid) {
        this.crid = crid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams p = super.buildParams();
        p.put("crid", crid);
        return p;
    }

    @Override
    protected String getUrl() {
        return "http://api.campus.example/?urlparam=mobile4000/live/listenerinlive";
    }
}
