/*
 * One page of level courses: the totals that StructLevelCourse reads for paging, and the course
 * rows in list.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase.BaseBean;

public class StructLevelCourse$StructBean extends BaseBean {
    public int total_count;

    public int total_pages;

    public List<StructLevelCourse$StructBean$ItemBean> list;
}
