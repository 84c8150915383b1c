/*
 * Loads replies to one comment or forum post page by page. The constructor fixes the target,
 * getRequestUrl asks for page currentPage()+1 with 20 rows, and the paged base reads counts and
 * rows through the overridden getters. Each parsed page also replaces mPostBean, and getList
 * splits that post's content into text and image URLs. A null tvid switches every request to the
 * forum reply list under FORUMN_ID.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.PagedStructBase2;

public class StructCommentReply extends PagedStructBase2 {

    public StructCommentReply$StructBean$PostBean mPostBean;

    private String mTvid;

    private int mCommentId;

    public StructCommentReply(String tvid, int commentId) {
        mTvid = tvid;
        mCommentId = commentId;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructCommentReply$StructBean.class;
    }

    @Override
    protected List<?> getList(BaseBean bean) {
        // Takes the post from this page, replacing any post kept from an earlier page.
        mPostBean = ((StructCommentReply$StructBean) bean).post_info;
        // The first segment is the text; each following one starts with an image URL closed by [/img]
        String[] content = mPostBean.content.split("\\[img\\]");
        mPostBean.images = new ArrayList<String>();
        if (content != null)
            for (int i = 0; i < content.length; i++) {
                // Example: "hi[img]a.png[/img][img]b.png[/img]" splits into "hi", "a.png[/img]"
                // and "b.png[/img]", giving content "hi" and images [a.png, b.png]; text after a
                // closing tag is dropped.
                if (i == 0)
                    mPostBean.content = content[0];
                else {
                    String tmp = content[i];
                    int pos = tmp.indexOf("[/img]");
                    mPostBean.images.add(tmp.substring(0, pos));
                }
            }
        return ((StructCommentReply$StructBean) bean).list;
    }

    private static final String FORUMN_ID = "100";

    @Override
    protected String getRequestUrl() {

        // Requests the page after currentPage(), 20 rows at a time, for either the forum list or
        // the tvid's comment list.
        return mTvid == null ? ApiUrls.getForumReplyListUrl(FORUMN_ID, mCommentId, currentPage() + 1, 20, getSessionId()) : ApiUrls
                .getCommentReplyListUrl(mTvid, mCommentId, currentPage() + 1, 20, getSessionId());
    }

    @Override
    protected int getTotalCount(BaseBean bean) {
        return ((StructCommentReply$StructBean) bean).total_count;
    }

    @Override
    protected int getTotalPage(BaseBean bean) {
        return ((StructCommentReply$StructBean) bean).total_pages;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        // Stores post_info as parsed, without the text and image split that getList performs.
        mPostBean = ((StructCommentReply$StructBean) bean).post_info;
    }

}
