/*
 * Fetches a declaration text from ApiUrls.URL_DECLARE and keeps the reply in mBean, where
 * data.declare holds its title and content. getParams is not overridden, so only StructBase's
 * parameters go out.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructDeclare extends StructBase
{

    public StructBean mBean;

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_DECLARE;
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

    public class StructBean extends BaseBean
    {
        public DataBean data;

        public class DataBean
        {
            public DeclareBean declare;

            public class DeclareBean
            {
                public String content;// 申明内容
                public String title;// 申明标题
            }
        }
    }
}
