/*
 * Posts a comment to SQUARE_HEAD_COMMENTS_REPLY, sending content and reply_uid. setInfo must be
 * called before the request is built, and reply_uid stays 0 until it is set.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareHeadCommentsReply extends StructBase {

    private String content;
    private long reply_uid;

    public void setInfo(String content, long replyUid) {
        this.content = content;
        reply_uid = replyUid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_HEAD_COMMENTS_REPLY;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("content", content);
        params.put("reply_uid", reply_uid);
        return params;
    }

}
