/*
 * Pages through courses filtered by type and level. setFilter must run before any request, because
 * getRequestUrl reads mType and mLevel. The paged base then reads the rows and totals of each page
 * from StructLevelCourse$StructBean through the overridden getters.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.PagedStructBase2;

public class StructLevelCourse extends PagedStructBase2 {

    @Override
    protected Class<?> getBeanClass() {
        return StructLevelCourse$StructBean.class;
    }

    @Override
    protected List<?> getList(BaseBean bean) {
        return ((StructLevelCourse$StructBean) bean).list;
    }

    @Override
    protected String getRequestUrl() {
        // Requests the page after currentPage() with 20 rows per page, combined with the filter
        // values from setFilter.
        return ApiUrls.getLevelCourseUrl(mType, mLevel, currentPage() + 1, 20, getSessionId());
    }

    @Override
    protected int getTotalCount(BaseBean bean) {
        return ((StructLevelCourse$StructBean) bean).total_count;
    }

    @Override
    protected int getTotalPage(BaseBean bean) {
        return ((StructLevelCourse$StructBean) bean).total_pages;

    }

    private int mLevel;

    private int mType;

    public void setFilter(int type, int level) {
        mType = type;
        mLevel = level;
    }
}
