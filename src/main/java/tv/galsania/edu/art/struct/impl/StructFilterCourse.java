/*
 * Pages through courses from ApiUrls.FILTER_COURSE, adding the current filter map to every request
 * and reading CourseBean for the list, page total and item total. setFilter compares a new map
 * with the stored one. Only when they differ does it replace the map, reset the paging and clear
 * the loaded items, so the caller reloads only on a real change.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.bean.CourseBean;
import tv.galsania.edu.art.util.ApiUrls;

@Deprecated
public class StructFilterCourse extends PagedStructBase2 {

    Map<String, Integer> mParams;
    /**
     * Returns true when the filter was replaced, and false when both maps hold exactly the same
     * keys and values. The check runs both ways because one loop only proves that one map is
     * contained in the other. For example, stored {a=1} and new {a=1, b=2} pass the first loop,
     * but the second finds b missing, so the map is replaced. A null map on either side, including
     * both null, counts as a change.
     */
    public boolean setFilter(Map<String, Integer> params) {
        boolean changed = false;
        if (mParams != null && params != null) {
            changed = true;
            for (Map.Entry<String, Integer> entry : mParams.entrySet()) {
                String key = entry.getKey();
                Integer value = entry.getValue();
                Object o = params.get(key);
                if (o == null || !o.equals(value)) {
                    changed = false;
                    break;
                }
            }

            if (changed) {
                for (Map.Entry<String, Integer> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Integer value = entry.getValue();
                    Object o = mParams.get(key);
                    if (o == null || !o.equals(value)) {
                        changed = false;
                        break;
                    }
                }
            }
        }

        if (!changed) {
            mParams = params;
            reset();
            clear();
        }

        return !changed;
    }

    public boolean hasFilter() {
        return mParams != null;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // Each filter key becomes its own request parameter, with its Integer value as given.
        if (mParams != null) {
            for (Map.Entry<String, Integer> entry : mParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.FILTER_COURSE;
    }

    @Override
    public List<?> getList(Object obj) {
        return  ((CourseBean)obj).list;
    }

    @Override
    protected int getTotalPage(Object obj) {
        return  ((CourseBean)obj).total_pages;
    }

    @Override
    protected int getTotalCount(Object obj) {
        return  ((CourseBean)obj).total_count;
    }

    @Override
    protected Class<?> getBeanClass() {
        return CourseBean.class;
    }
}
