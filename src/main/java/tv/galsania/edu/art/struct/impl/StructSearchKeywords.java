/*
 * Fetches a keyword list using only the base request fields. Each item carries a value, Id, color
 * and index as strings, and onGetBean keeps the parsed reply in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSearchKeywords extends StructBase {

	@Override
	protected String getRequestUrl() {
		return ApiUrls.SEARCH_KEYWORDS;
	}

	public class StructBean extends BaseBean {
		public class ItemBean {
			public String value;
			public String Id;
			public String color;
			public String index;
		}
		public List<ItemBean> list;
	}
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	public StructBean mBean;
	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
	
}
