/*
 * Sends a reply to a teacher on a work. setInfo stores the video id, the text, the replied-to user
 * id and the post id, and getParams forwards them as vid, content, reply_uid and post_id. The
 * class is marked deprecated and declares no bean class.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

@Deprecated
public class StructWorksReplyTeacher extends StructBase {
    private String mVid;
    private String mContent;
    private long mReplyUid;
    private long mPostId;

    public void setInfo(String vid, String content, long replyUid, long postId) {
        mVid = vid;
        mContent = content;
        mReplyUid = replyUid;
        mPostId = postId;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.WORKS_REPLY_TEACHER;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("vid", mVid);
        params.put("content", mContent);
        params.put("reply_uid", mReplyUid);
        params.put("post_id", mPostId);
        return params;
    }
}
