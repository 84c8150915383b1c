/*
 * Holds one shared course advert loaded from ApiUrls.URL_COURSE_AD. getInstance creates the
 * instance on its first call and returns that same object afterwards, so every caller reads and
 * refreshes the same mBean, which onGetBean replaces on each reply.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCourseAd extends StructBase
{
    private static StructCourseAd instance;

    public static StructCourseAd getInstance()
    {
        if (instance == null)
            instance = new StructCourseAd();
        return instance;
    }

    public StructBean mBean;

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_COURSE_AD;
    }

    @Override
    protected Class<?> getBeanClass()
    {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object response)
    {
        mBean = (StructBean) response;
    }

    public static class StructBean extends BaseBean
    {
        /**
         * datas is a single object with title, colour, image and link, not a list.
         */
        public DataBean datas;

        public static class DataBean
        {
            public String title;
            public String bgcolor;
            public String image;
            public String url;
        }
    }
}
