/*
 * Fetches the HTML body of one course from ApiUrls.URL_COURSE_HTML and keeps it in
 * mBean.datas.html. setId must run before the request is built, because getParams sends mId as
 * "id".
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCourseHtml extends StructBase
{

    private String mId;

    public StructBean mBean;

    /**
     * Unlike StructCourse.setId this does not call reset; only the stored id changes.
     */
    public void setId(String id)
    {
        mId = id;
    }

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_COURSE_HTML;
    }

    @Override
    protected RequestParams getParams()
    {
        RequestParams params = super.getParams();
        params.put("id", mId);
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

    public static class StructBean extends BaseBean
    {
        public DataBean datas;

        public static class DataBean
        {
            public String html;
        }
    }

}
