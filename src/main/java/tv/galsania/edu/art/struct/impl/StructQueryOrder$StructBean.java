/*
 * Response type extending ResponseBean with a single nested data object; it holds no logic.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.ResponseBean;

public class StructQueryOrder$StructBean extends ResponseBean {

    public StructQueryOrder$StructBean$DataBean data;

}
