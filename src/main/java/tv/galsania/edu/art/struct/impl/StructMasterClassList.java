/*
 * Pages through the master class list from ApiUrls.MASTER_CLASS_LIST, sending only the parameters
 * PagedStructBase2 supplies. Each reply becomes a StructBean: total_pages and total_count drive
 * paging, and getList returns its list rows.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 大师课的列表结构体
 */
public class StructMasterClassList extends PagedStructBase2 { 
	//0,草稿
	//8,已下架
	//7,已删除
	//1,提审中
	//6,审核未通过
	//4,准备报名
	//3,报名中
	//5,准备开课
	//2,开课中
	//9,已结束
	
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

	/**
	 * The cast is unchecked, so the result must be the StructBean named by getBeanClass.
	 */
	@Override
	public List<?> getList(Object result)
	{
		StructBean bean = (StructBean)result;
		return bean.list;
	}

	@Override
    protected String getRequestUrl() 
	{
	    return ApiUrls.MASTER_CLASS_LIST;
	}
	
	@Override
    protected Class<?> getBeanClass() 
	{
	    return StructBean.class;
	}
	
	public static class StructBean extends StructBase.BaseBean
	{
		public List<ItemBean> list;
		public int total_count;
		public int total_pages;
		
		public static class ItemBean
		{
			public long ds_id;
			public long ds_type;
			public String ds_title;
			public String ds_price;
			public String ds_youhui;
			public String ds_opentime;
			public String ds_closetime;
			/**
			 * This is the numeric status code from the table at the top of the class;
			 * ds_status_desc and ds_status_color carry its display text and colour.
			 */
			public int ds_status;
			public String ds_status_color;
			public String ds_status_desc;
			public String ds_front;
			public String ds_pnum;
		}
	}
}
