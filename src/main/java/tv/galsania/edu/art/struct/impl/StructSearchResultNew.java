/*
 * Runs a paged course search by keyword and sort order. Changing either one resets paging, and the
 * no_search_result flag is taken only from first-page replies.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.bean.CourseBeanNew;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSearchResultNew extends PagedStructBase2 {
	
	private String key;
	public boolean no_search_result;
	private int order_type;
	
	/**
	 * Always resets, even when the key is unchanged.
	 */
	public void setKey(String key) {
		this.key = key;
		reset();
	}
	
	public void setOrderType(int type) {
		// Resets only on a real change, so choosing the current order again skips the reset.
		if (order_type != type) {
			order_type = type;
			reset();
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		// Clears the flag so a fresh search does not show the last search's outcome.
		no_search_result = false;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		// 0 is the default order and is not sent.
		if (order_type != 0) {
			params.put("order_type", order_type);
		}
		params.put("info", key);
		return params;
	}
	
	@Override
	protected String getRequestUrl() {
		return ApiUrls.SEARCH_RESULT_NEW;
	}
	
	@Override
	public List<?> getList(Object bean) {
		StructBean bean1 = (StructBean) bean;
		return bean1.data;
	}

	@Override
	protected int getTotalPage(Object bean) {
		StructBean bean1 = (StructBean) bean;
		return bean1.total_pages;
	}
	
	@Override
	protected int getTotalCount(Object bean) {
		StructBean bean1 = (StructBean) bean;
		return bean1.total_count;
	}

	public static class StructBean extends StructBase.BaseBean {
		public List<CourseBeanNew> data;
		public int total_count;
		public int total_pages;
		public boolean no_search_result;
	}
	
	@Override
	protected void onResponseSuccess(boolean isCache, Object bean) {
		super.onResponseSuccess(isCache, bean);
		// Only the first page sets the flag: if page 1 reports true, a later page reporting false
		// leaves it true.
		if (currentPage() <= 1) {
			no_search_result = ((StructBean) bean).no_search_result;
		}
	}
	
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
}
