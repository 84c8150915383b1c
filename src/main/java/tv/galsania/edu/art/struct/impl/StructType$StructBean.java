/*
 * Response extending ResponseBean whose only addition is a list of nested records.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.ResponseBean;

public class StructType$StructBean extends ResponseBean {

    public List<StructType$StructBean$ParentBean> list;

}
