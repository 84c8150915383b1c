/*
 * Pages through the lecture room list from ApiUrls.MASTER_LECTURE_LIST using only the base paging
 * parameters. total_pages and total_count from each StructBean drive paging, and list supplies the
 * rows. isStorageEnabled returns true, enabling the base class's storage for this request.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 大师课堂列表
 */
public class StructMasterLectureList extends PagedStructBase2 {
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
    protected String getRequestUrl() 
	{
	    return ApiUrls.MASTER_LECTURE_LIST;
	}
	
	@Override
    protected Class<?> getBeanClass() 
	{
	    return StructBean.class;
	}

	@Override
	protected boolean isStorageEnabled()
	{
		// This is the only struct shown here that overrides this to true.
		return true;
	}
	
	public static class StructBean extends StructBase.BaseBean
	{
		public List<ItemBean> list;
		public int total_count;
		public int total_pages;
		
		public static class ItemBean
		{
			/**
			 * This is the room id that the detail, living detail, join and create order structs
			 * send as "crid".
			 */
			public long    crid;           //for detail
			public boolean joined;         //报名或加入 true
			public String  num;				
			public String  title;
			public String  maxnum;         //最大人数
			public String  startime;       //开课日期
            public String  color;          //提示颜色
            public String  states;         //状态文字
            public String  pic;            //课程缩略图
			
			public int  classroom_state;
			public String classroom_states; //状态
			public String classroom_state_color; //状态文字     
			
			public String teacher_name; //老师名称 
			public String teacher_id;   //老师id
			
			public int state; //状态
		}
	}
}
