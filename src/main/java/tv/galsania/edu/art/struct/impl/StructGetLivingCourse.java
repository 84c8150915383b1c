/*
 * Fetches the live course listing for one crid from ApiUrls.GET_LIVING_COURSE and stores it in
 * mBean. The response nests two levels. datas holds ItemBean groups with a title, cid, totals and
 * livestate, and each group's list holds ListBean entries with their own texts, state and teacher.
 * Call setCrid before the request, since getParams reads crid at build time.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructGetLivingCourse extends StructBase {
    public String crid;
    public StructBean mBean;

    public void setCrid(String crid) {
        this.crid = crid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.GET_LIVING_COURSE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams requestParams = super.getParams();
        requestParams.put("crid", crid);
        return requestParams;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    public static class ListBean {
        public String title;
        public String content;
        public String startime;
        public String livestates;
        public String islivestates;
        public String livestate;
        public String type;
        public String bgcolor;

        public LiveteahcerBean liveteahcer;
        /**
         * state is an int, while livestate, livestates and states are strings.
         */
        public int state;
        public String states;
        public String csid;

        public static class LiveteahcerBean {
            public String nick;
            public String photo;
        }
    }

    public static class ItemBean {
        public List<ListBean> list;
        public String title;
        public String cid;
        public int totals;
        public int livestate;
    }

    /**
     * Unlike ListBean and ItemBean, StructBean is an inner class, so each instance belongs to an
     * enclosing StructGetLivingCourse.
     */
    public class StructBean extends StructBase.BaseBean {
        public ArrayList<ItemBean> datas;
    }
}
