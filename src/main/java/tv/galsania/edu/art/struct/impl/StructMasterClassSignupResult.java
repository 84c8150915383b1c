/*
 * Pages through the signup results of one master class. setId stores the class id and, optionally,
 * an order id. getParams sends "did" always and "oid" only when it is non-zero. Paging uses
 * total_pages, total_count and list from each StructBean, and only the first page's bean, with its
 * title, order number and hints, is kept in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 大师课报名结果列表
 */
public class StructMasterClassSignupResult extends PagedStructBase2 { 

	private long id;
	private long oid;

	public void setId(long id)
	{
		this.id = id;
	}

	/**
	 * The one-argument setId leaves oid untouched, so an oid set earlier keeps being sent.
	 */
	public void setId(long id, long oid)
	{
		this.id  = id;
		this.oid = oid;
	}
	
	@Override
	protected RequestParams getParams()
	{		
		RequestParams params = super.getParams();
		params.put("did", id);
		// oid is optional: 0, the field default, leaves it out. For example, setId(7) alone sends
		// only did=7.
		if (oid != 0)
		{
		    params.put("oid", oid);
		}
		return params;
	}    
	
	@Override
	protected int getTotalPage(Object result)
	{
		StructBean bean = (StructBean)result;
		return bean.total_pages;
	}

	@Override
	protected int getTotalCount(Object result)
	{
		StructBean bean = (StructBean)result;
		return bean.total_count;
	}

	@Override
	public List<?> getList(Object result)
	{
		StructBean bean = (StructBean)result;
		return bean.list;
	}
	
	@Override
    protected Class<?> getBeanClass() 
	{
	    return StructBean.class;
	}
	
	public StructBean mBean;
	
	@Override
	protected void onResponseSuccess(boolean ignoreResult, Object bean)
	{
	    super.onResponseSuccess(ignoreResult, bean);
	    // Only the first page, where currentPage() is 1 or less, replaces mBean; later pages leave
	    // the header fields from page 1.
	    if (currentPage() <= 1)
	    {
	    	mBean = (StructBean) bean;
	    }
	}
	
	@Override
    protected String getRequestUrl() 
	{
	    return ApiUrls.MASTER_CLASS_SIGNUP_RESULT;
	}

	/**
	 * The header fields arrive with each page, but callers read them from mBean, which holds page
	 * 1's copy.
	 */
	public static class StructBean extends StructBase.BaseBean
	{
		public int total_count;
		public int total_pages;

		public String title;
		public String order_num;
		public String status_hints;
		public String hints_top;
		public String hints_bottom;
		
		public List<ItemBean> list;
		
		public static class ItemBean
		{
			public String name;
			public String series;
			public String num;			
			public String tel;
		}
	}
}
