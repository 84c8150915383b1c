/*
 * Plain record of public fields, six strings and two ints, with no methods or validation of its
 * own.
 */
package tv.galsania.edu.art.struct.impl;

public class StructRecent$StructBean$MyCourseBean {

    public int vid;
    public String name;
    public String tvid;
    public String picture;
    public String picture_color;
    public String video_name;
    public String video_episode;
    public int watchtime;

}
