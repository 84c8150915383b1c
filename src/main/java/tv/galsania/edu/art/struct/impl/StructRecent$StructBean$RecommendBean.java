/*
 * Plain record of public fields, four strings and two ints, with no methods or defaults beyond
 * Java's.
 */
package tv.galsania.edu.art.struct.impl;

public class StructRecent$StructBean$RecommendBean {

    public String name;
    public String tvid;
    public String picture;
    public String picture_color;
    public int total_episode;
    public int update_episode;

}
