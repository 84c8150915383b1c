/*
 * Response bean for StructRecommend; list holds the recommended items.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase.BaseBean;

public class StructRecommend$StructBean extends BaseBean {
    public List<StructRecommend$StructBean$ItemBean> list;
}
