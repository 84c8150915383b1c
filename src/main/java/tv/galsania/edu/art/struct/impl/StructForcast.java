/*
 * Fetches the forecast course list for the session and keeps the reply in mBean, where courses
 * holds one CourseBean per entry.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructForcast extends StructBase {

    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getForecastUrl(getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    @SuppressWarnings("unused")
    public class StructBean extends BaseBean {

        /**
         * Every CourseBean field is kept as a String, even cf_count, cf_people and cf_time, so any
         * numeric use needs parsing by the caller.
         */
        public List<CourseBean> courses;

        public class CourseBean {
            public String cf_teacher;
            public String cf_teacher_honor;
            public String cf_teacher_intro;
            public String cf_picture;
            public String cf_time;
            public String cf_id;
            public String cf_intro;
            public String cf_name;
            public String cf_count;
            public String cf_people;

        }

    }

}
