package tv.galsania.edu.art.struct.impl;

/**
 * Holds one reply entry from the list of StructCommentReply$StructBean; the public fields carry
 * the values the response supplies for that reply.
 */
public class StructCommentReply$StructBean$ItemBean {
    public int rid;

    public String photo;

    public String username;

    public int uid;

    public int reply_id;

    public String creatime;

    public String content;

    public int reply_uid;
}
