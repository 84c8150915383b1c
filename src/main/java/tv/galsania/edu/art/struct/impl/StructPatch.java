/*
 * Fetches the list of downloadable patches from PATCH, each with an id and a url, and hands them
 * to the list base through getList. Every request carries vname set to the fixed string "3.9.1" on
 * top of the base parameters.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 下载补丁
 */
public class StructPatch extends StructListBase {

	public static class StructBean extends StructBase.BaseBean {
		public List<ItemBean> list;

		public static class ItemBean {
			public String id;
			public String url;
		}
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.PATCH;
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("vname", "3.9.1");
		return params;
	}

	@Override
	public List<?> getList(Object bean) {
		return ((StructBean) bean).list;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
}
