/*
 * Reports a play for one course. The id given at construction is the only extra parameter, sent as
 * id.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 添加观看课程的播放量
 */
public class StructAddPlayHit extends StructBase {

    private String mTvid;

    public StructAddPlayHit(String tvid) {
        mTvid = tvid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.ADD_PLAY_HIT;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // mTvid is private and set only in the constructor, so one instance always reports the
        // same course.
        params.put("id", mTvid);
        return params;
    }
}
