/*
 * Sends a request to the comment-hit endpoint. setInfo stores the post and reply ids, and
 * getParams adds the post id as ptid to the base parameters.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructUserWorksCommentHit extends StructBase {
    private long mPtid;
    private long mRpid;

    /***
     * 设置参数
     * @param ptid post_id 表示課後作業ack的ID
     * @param rpid rp_id 回覆的ID
     */
    public void setInfo(long ptid, long rpid) {
        this.mPtid = ptid;
        this.mRpid = rpid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.USER_WORKS_COMMENT_HIT;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // ptid is a long and goes out as a number.
        params.put("ptid", mPtid);
        return params;
    }
}
