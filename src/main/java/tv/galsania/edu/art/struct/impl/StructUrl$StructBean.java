/*
 * Response extending ResponseBean that adds a list of nested records, null until assigned.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.ResponseBean;

public class StructUrl$StructBean extends ResponseBean {
    public List<StructUrl$StructBean$UrlBean> list;

}
