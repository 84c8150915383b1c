/*
 * Holds the post that the replies belong to. StructCommentReply.getList rewrites content to the
 * text alone and fills images with the URLs cut out of it.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;

public class StructCommentReply$StructBean$PostBean {
    public String post_id;

    public String photo;

    public String username;

    public String creatime;

    public String subject;

    public String content;

    public ArrayList<String> images;
}
