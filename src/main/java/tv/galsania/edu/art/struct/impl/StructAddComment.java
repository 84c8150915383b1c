package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructAddComment extends StructBase {

    public static final int TYPE_COURSE  = 0;
    public static final int TYPE_WORK    = 2;
    public static final int TYPE_TEACHER = 4;
    private static final String FORUMN_ID = "100";
    private int    mType; // 评论类型 0-课程, 2-作业, 4-导师主页
    public String mTvid; // 课程ID = tv.xxxxx
    private String mContent; // 评论内容
    private long   mReplyUid; // 被回复用户id
    private int    mPostId; // 被回复评论id

    /**
     * @param type     评论类型 0-课程, 2-作业, 4-导师主页
     * @param tvid     课程ID = tv.xxxxx
     * @param content  评论内容
     * @param replyUid 被回复用户id
     * @param postId   被回复评论id
     */
    public void setContent(int type, String tvid, String content, long replyUid, int postId) {
        mType = type;
        mTvid = tvid;
        mContent = content;
        mReplyUid = replyUid;
        mPostId = postId;
    }

    @Override
    protected String getRequestUrl() {
        // A replyUid of 0 means a new comment; any other value makes this a reply and switches the
        // endpoint.
        return mReplyUid == 0 ? ApiUrls.ADD_COMMENT : ApiUrls.REPLY_COMMENT;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("id", mTvid);
        params.put("content", mContent);
        // New comments send obj_type. Replies send reply_uid and post_id instead and leave out
        // obj_type.
        if (mReplyUid == 0) {
            // 评论
            params.put("obj_type", mType);
        } else {
            // 回复
            params.put("reply_uid", mReplyUid);
            params.put("post_id", mPostId);
        }
        return params;
    }
}
