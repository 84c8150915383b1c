/*
 * Adds a course to favourites by sending its id as the only extra parameter on top of the base
 * parameters.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 添加收藏
 */
public class StructAddCollectCourse extends StructBase {

    public String mId;

    public StructAddCollectCourse() {
    }

    public StructAddCollectCourse(String id) {
        setId(id);
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.ADD_COLLECT_COURSE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // 课程ID
        params.put("id", mId);
        return params;
    }

    public void setId(String id) {
        mId = id;
        // Called after every id change, including from the one-argument constructor. Assigning the
        // public mId directly skips this call.
        reset();
    }
}
