/*
 * Loads one page of live classes for a category and a child category, building on
 * PagedStructBase2. setInfo fills the two filters that getParams adds after the base parameters.
 * getTotalPage, getTotalCount and getList hand total_pages, total_count and list from the parsed
 * body to the paging base. Each of them casts its argument to StructBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructLivingList extends PagedStructBase2
{
	private String categrory;
	private String childcategory;
	public StructBean mBean;

	/**
	 * type becomes the "category" parameter and grade becomes the "childcategory" parameter.
	 */
	public void setInfo(String type, String grade)
	{
		categrory = type;
		childcategory = grade;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.LIVING_LIST;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams r = super.getParams();
		r.add("category", categrory);
		r.add("childcategory", childcategory);
		return r;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object o)
	{
		mBean = (StructBean) o;
	}

	@Override
	protected int getTotalPage(Object body)
	{
		return ((StructBean) body).total_pages;
	}

	@Override
	protected int getTotalCount(Object body)
	{
		return ((StructBean) body).total_count;
	}

	@Override
	public List<?> getList(Object body)
	{
		return ((StructBean) body).list;
	}


	public static class StructBean extends StructBase.BaseBean
	{

		public int total_count;
		public int total_pages;
		public List<ItemBean> list;

		public static class ItemBean
		{
			/**
			 * crid is a boxed Long, so it may hold null, and unboxing a null throws
			 * NullPointerException.
			 */
			public Long crid;
			public String teacher_id;
			public int type;
			public String maxnum;
			public String status;
			public String num;
			public String teacher_name;
			public String startime;
			public String alnum;
			public String title;
			public String pic;
			public int state;
			public String states;
			public String color;
			public boolean is_free;
			public String classroom_state_color;
			public int classroom_state;
			public String classroom_states;
			public boolean joined;
		}
	}
}
