/*
 * Pages through orders from ORDER, keeping each item as a raw string-to-string map rather than a
 * typed bean. The paging totals come from total_pages and total_count, and the class is marked
 * deprecated.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

@Deprecated
public class StructOrder extends PagedStructBase2 {

	public static class OutOfDateEvent {
		
	}
	
	public class StructBean extends StructBase.BaseBean {
		public int total_count;
		public int total_pages;
		public int curr_page;
		public List<Map<String, String>> list;
	}

	@Override
	public List<?> getList(Object bean) {
		return ((StructBean) bean).list;
	}

	@Override
	protected int getTotalPage(Object bean) {
		return ((StructBean) bean).total_pages;
	}

	@Override
	protected int getTotalCount(Object bean) {
		return ((StructBean) bean).total_count;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.ORDER;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
}
