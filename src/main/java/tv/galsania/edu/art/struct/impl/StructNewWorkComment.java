/*
 * Same shape as StructNewMessage but for NEW_WORK_COMMENT. It keeps the decoded bean, with its
 * single boolean reddot, in mBean for callers to read after a response.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructNewWorkComment extends StructBase {
    public StructBean mBean;

    public static class StructBean extends StructBase.BaseBean {
        public boolean reddot;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.NEW_WORK_COMMENT;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }
}
