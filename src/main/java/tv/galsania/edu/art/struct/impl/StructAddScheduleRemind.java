/*
 * Requests a course-start reminder using only the base parameters. The object given to onGetBean
 * is cast to StructBean, whose datas is a list of Strings.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 开课提醒
 */
public class StructAddScheduleRemind extends StructBase {

    public StructBean mBean;

    @Override
    protected RequestParams getParams() {
        // Adds nothing to the base parameters.
        return super.getParams();
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.ADD_SCHEDULE_REMIND;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }

    public static class StructBean extends StructBase.BaseBean {
        public ArrayList<String> datas;
    }
}
