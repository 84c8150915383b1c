/*
 * Posts a reply as form parameters through HttpSender. Callers set every field with setContent
 * before the request runs. doRequest and getRequestUrl both branch on whether a tvid was given:
 * with a null tvid the reply goes to the forum-reply URL carrying FORUMN_ID as its id, otherwise
 * to the comment-reply URL carrying the tvid.
 */
package tv.galsania.edu.art.struct.impl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.net.HttpSender;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructAddCommentReply extends StructBase {

    public BaseBean mBean;

    private int mType;

    private String mTvid;

    private int mPostId;

    private String mContent;

    private static final String FORUMN_ID = "100";

    public void setContent(int type, String tvid, int post_id, String content) {
        mType = type;
        mTvid = tvid;
        mPostId = post_id;
        mContent = content;
    }

    @Override
    protected void doRequest(AsyncHttpResponseHandler responseHandler, int intervalTime) {
        RequestParams params = new RequestParams();
        params.put("id", mTvid == null ? FORUMN_ID : mTvid);
        params.put("post_id", mPostId);
        params.put("content", mContent);
        params.put("obj_type", mType);
        HttpSender.send(getRequestUrl(), params, responseHandler, intervalTime);
    }

    @Override
    protected String getRequestUrl() {
        // Uses the same null test on mTvid as doRequest, so the id that is sent and the endpoint
        // always belong to the same kind of target.
        return mTvid == null ? ApiUrls.getAddForumReplyUrl(getSessionId()) : ApiUrls.getAddCommentReplyUrl(getSessionId());
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        // Keeps the parsed response bean so callers can read it after the request completes.
        mBean = bean;
    }

}
