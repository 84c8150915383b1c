/*
 * Runs a paged course search. setFilter sets the keyword and numeric filters and clears earlier
 * pages, and getParams adds them to the paging fields from PagedStructBase2. The list and count
 * hooks read each reply as a CourseBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.bean.CourseBean;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSearchResult extends PagedStructBase2 {
	
	private String mKey;
	private Map<String, Integer> mParams;
	
	public void setFilter(String key, Map<String, Integer> params) {
		// Calling reset and clear and setting mBean to null drops the previous search's state
		// before the new filter is used.
		mKey = key;
		mParams = params;
		reset();
		clear();
		mBean = null;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.SEARCH_RESULT;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		// Each filter entry becomes one request field, in the map's iteration order; a null map
		// adds none.
		if (mParams != null) {
			Set<Entry<String, Integer>> set = mParams.entrySet();
			Iterator<Entry<String, Integer>> itera = set.iterator();
			while (itera.hasNext()) {
				Entry<String, Integer> entry = itera.next(); 
				params.put(entry.getKey(), entry.getValue());
			}
		}
		params.put("info", mKey);
		return params;
	}
	
	@Override
	public List<?> getList(Object bean) {
		// The cast holds because getBeanClass returns StructBean, a CourseBean subclass.
		CourseBean bean1 = (CourseBean) bean;
		return bean1.list;
	}

	@Override
	protected int getTotalPage(Object bean) {
		CourseBean bean1 = (CourseBean) bean;
		return bean1.total_pages;
	}
	
	@Override
	protected int getTotalCount(Object bean) {
		CourseBean bean1 = (CourseBean) bean;
		return bean1.total_count;
	}

	public static class StructBean extends CourseBean {
		public boolean no_search_result;
	}
	
	@Override
	protected void onResponseSuccess(boolean isCache, Object bean) {
		// Stores the reply after the base class has handled it, so mBean holds the last page
		// received, including its no_search_result flag.
		super.onResponseSuccess(isCache, bean);
		mBean = (StructBean) bean;
	}
	
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
	public StructBean mBean;
	
}
