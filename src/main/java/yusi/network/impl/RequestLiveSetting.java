/*
 * Fetches the automatic live-lesson setup data from a fixed endpoint and adds no parameters of its
 * own beyond the base ones. The decoded StructBean holds the selectable profession and
 * teaching-content options, each marked with is_selected. It also holds a ListBean describing the
 * room (crid, roomid, title, pictrue) together with its case_info and its list of csid_info lesson
 * slots.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * 直播设置
 */
public class RequestLiveSetting extends ApiRequest<RequestLiveSetting.StructBean> {


    /**
     * The beans are static nested classes, so they can be created without an enclosing
     * RequestLiveSetting instance.
     */
    public static class StructBean extends BaseBean {
        public String tid;
        public List<ProfessionInfoBean> profession_info;
        public List<TeachcontentInfoBean> teachcontent_info;
        public ListBean list;

        public static class TeachcontentInfoBean {
            public String title;
            public String icon;
            public int typeid;
            public boolean is_selected;

        }

        public static class ProfessionInfoBean {
            public String title;
            public String icon;
            public int typeid;
            public boolean is_selected;
        }

        public static class ListBean {
            public String crid;
            public String pictrue;
            public String title;
            public String roomid;
            public CaseIdInfoBean case_info;
            public List<CsidInfoBean> csid_info;

            public static class CsidInfoBean {
                public String csid;
                public String startime;
                /**
                 * startime_millisecond is decoded as a String next to the textual startime, so
                 * callers must parse it before doing any time arithmetic.
                 */
                public String startime_millisecond;
                public String endtime;
                public String cid;
                public String title;
                public String content;
            }

            public static class CaseIdInfoBean {
                public String cid;
                public String title;
            }
        }

    }


    @Override
    protected String getUrl() {
        return "http://api.campus.example//?urlparam=mobile4000/course/livelessonautoset";
    }


}
