/*
 * Response bean for one page of replies: paging counts read by StructCommentReply, the parent post
 * in post_info, and the reply rows in list.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase.BaseBean;

public class StructCommentReply$StructBean extends BaseBean {
    public int total_count;

    public int curr_page;

    public int total_pages;

    public StructCommentReply$StructBean$PostBean post_info;

    public List<StructCommentReply$StructBean$ItemBean> list;
}
