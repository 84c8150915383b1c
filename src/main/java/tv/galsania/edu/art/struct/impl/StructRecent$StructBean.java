/*
 * Response extending ResponseBean that holds two nested records, either of which stays null unless
 * something assigns it.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.ResponseBean;

public class StructRecent$StructBean extends ResponseBean {

    public StructRecent$StructBean$MyCourseBean mycourse_info;
    public StructRecent$StructBean$RecommendBean recommend_course;


}
