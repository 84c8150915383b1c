/*
 * Posts either a comment or a reply, chosen by replyUid. A value of 0 sends a new comment with
 * obj_type. Any other value sends a reply with reply_uid and post_id. Both kinds send id and
 * content. setComment fills every field that getUrl and buildParams read.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestAddComment extends ApiRequest<RequestAddComment.DataBean> {
    public static final int TYPE_BASIC = 0;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_ADVANCED = 4;

    private static final String PAGE_SIZE = "100";

    public String targetId;
    private String content;
    private long replyUid;
    private int postId;
    private int objType;

    public void setComment(int objType, String targetId, String content, long replyId, int replyPostId) {
        this.objType = objType;
        this.targetId = targetId;
        this.content = content;
        this.replyUid = replyId;
        this.postId = replyPostId;
    }

    @Override
    protected String getUrl() {
        // replyUid 0 selects the comment endpoint. For example, setComment(2, "15", "hi", 0, 0)
        // posts a comment, while the same call with replyId 88 posts a reply.
        if (replyUid == 0) {
            return "http://api.example/?urlparam=mobile3/index/addcomment";
        } else {
            return "http://api.example/?urlparam=mobile3/index/addreplay";
        }
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("id", targetId);
        params.put("content", content);
        // Uses the same test as getUrl, so the parameters always match the chosen endpoint;
        // objType is not sent for replies.
        if (replyUid == 0) {
            params.put("obj_type", objType);
        } else {
            params.put("reply_uid", replyUid);
            params.put("post_id", postId);
        }
        return params;
    }

    public class DataBean extends BaseBean {

    }
}
