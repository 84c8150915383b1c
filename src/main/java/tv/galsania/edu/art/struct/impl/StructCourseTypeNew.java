/*
 * Provides the newer course category list from ApiUrls.URL_COURSE_TYPE_NEW through one shared
 * instance. The constructor is private, so getInstance, which creates the instance on its first
 * call, is the only way to obtain it. StructListBase reads the items through getList, which
 * returns data, and isStorageEnabled returns true to turn on the base class's storage option.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCourseTypeNew extends StructListBase
{
    private static StructCourseTypeNew mInstance;

    private StructCourseTypeNew()
    {
        super();
    }

    public static StructCourseTypeNew getInstance()
    {
        if (mInstance == null)
            mInstance = new StructCourseTypeNew();
        return mInstance;
    }

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_COURSE_TYPE_NEW;
    }

    @Override
    protected boolean isStorageEnabled()
    {
        return true;
    }

    @Override
    protected Class<?> getBeanClass()
    {
        return StructBean.class;
    }

    @Override
    public List<?> getList(Object bean)
    {
        return ((StructBean) bean).data;
    }

    public static class StructBean extends BaseBean
    {

        public List<ItemBean> data;

        public static class ItemBean
        {
            public String name; // 名字
            public String picture; // 图片
            public String link; // h5链接
        }
    }
}
