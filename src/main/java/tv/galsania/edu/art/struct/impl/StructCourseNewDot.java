/*
 * Asks ApiUrls.URL_COURSE_NEW_DOT about the course set with setCrid, and keeps the reply, a list
 * of strings in datas, in mBean. getParams sends crid, which stays null until setCrid is called,
 * and setCrid does not call reset.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCourseNewDot extends StructBase
{

    private String crid;// 课程id

    public StructBean mBean;

    public void setCrid(String courseId)
    {
        crid = courseId;
    }

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_COURSE_NEW_DOT;
    }

    @Override
    protected RequestParams getParams()
    {
        RequestParams params = super.getParams();
        params.put("crid", crid);
        return params;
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

    // 字符串集合
    public static class StructBean extends BaseBean
    {
        public ArrayList<String> datas;
    }
}
