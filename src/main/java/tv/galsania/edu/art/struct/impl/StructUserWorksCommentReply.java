/*
 * Sends a reply to a comment on a work. setInfo stores the reply text, the video id, the post id
 * and the id of the user being replied to, and getParams forwards them as content, vid, ptid and
 * rpuid. The server's answer is parsed into a StructBean with a single key field and kept in
 * mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructUserWorksCommentReply extends StructBase {
    private String content;
    private String vid;
    private long ptid;
    private long rpuid;
    public StructBean mBean;

    /**
     * Call this before the request is made; getParams reads these fields each time it builds the
     * parameters.
     */
    public void setInfo(String content, String vid, long ptid, long rpuid) {
        this.content = content;
        this.vid = vid;
        this.ptid = ptid;
        this.rpuid = rpuid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.USER_WORKS_COMMENT_REPLY;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("content", content);
        params.put("vid", vid);
        params.put("ptid", ptid);
        params.put("rpuid", rpuid);
        return params;
    }

    @Override
    protected void onGetBean(Object o) {
        mBean = (StructBean) o;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public static class StructBean extends BaseBean {
        public String key;
    }
}
