/*
 * Response bean for StructLevel; list_level carries the entries as StructLevel$StructBean$ItemBean
 * objects.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase.BaseBean;

public class StructLevel$StructBean extends BaseBean {
    public List<StructLevel$StructBean$ItemBean> list_level;
}
