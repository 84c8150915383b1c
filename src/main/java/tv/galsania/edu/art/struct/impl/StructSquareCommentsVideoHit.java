/*
 * Sends a request to SQUARE_COMMENTS_VIDEO_HIT for one video, passed as vid. Both setId overloads
 * store the id as a String, so a long id such as 42 is sent as "42". Call one of them before the
 * request is built.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareCommentsVideoHit extends StructBase {

    private String mVid;

    public void setId(String vid) {
        mVid = vid;
    }

    public void setId(long vid) {
        mVid = String.valueOf(vid);
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_COMMENTS_VIDEO_HIT;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("vid", mVid);
        return params;
    }

}
