/*
 * Response extending ResponseBean with one nested data record, null by default.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.ResponseBean;

public class StructUpdate$StructBean extends ResponseBean {
    public StructUpdate$StructBean$DataBean data;

}
