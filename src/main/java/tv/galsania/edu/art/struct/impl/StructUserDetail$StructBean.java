/*
 * Response extending ResponseBean with a single nested data record and no logic.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.ResponseBean;

public class StructUserDetail$StructBean extends ResponseBean {
    public StructUserDetail$StructBean$DataBean data;
}
