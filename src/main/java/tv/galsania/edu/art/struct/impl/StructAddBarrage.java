/*
 * Posts one barrage message for a video. setContent stores the id, text and time, and getParams
 * adds them to the base parameters as id, content and ts, with obj_type fixed at 4.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructAddBarrage extends StructBase {

    private String mId;
    private String mContent;
    private int mTime;

    public void setContent(String tvid, String content, int time) {
        mId = tvid;
        mContent = content;
        mTime = time;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.ADD_BARRAGE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("id", mId);
        // Fixed at 4, the same value StructBarrage sends when fetching messages.
        params.put("obj_type", 4);
        params.put("content", mContent);
        params.put("ts", mTime);
        return params;
    }
}
