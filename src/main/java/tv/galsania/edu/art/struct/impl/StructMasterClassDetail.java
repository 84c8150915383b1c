/*
 * Loads one master class's detail by id and pages through its signup list. setId must be called
 * first; getParams adds the id as "did" to the paging parameters from PagedStructBase2. Each reply
 * becomes a StructBean, whose totals feed getTotalPage and getTotalCount and whose
 * list.signup_list feeds getList. onResponseSuccess keeps only the first page's bean in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMasterClassDetail extends PagedStructBase2 { 
	//1/课程未开始
	//2/课程进行中，课程开始且未结束
	//3//课程已结束
	//4//课程已关闭
	//5//课程结束后是否被邀请，邀请者查看课程（trigger_status==1）
	//6//课程结束后是否被邀请，没有被邀请者查看课程（trigger_status==2）

	public final static int STATUS_WAIT = 1;
	public final static int STATUS_OPEN = 2;
	public final static int STATUS_OVER = 3;
	public final static int STATUS_CLOSE = 4;
	public final static int STATUS_VIEW = 5;
	public final static int STATUS_VIEW_OTHER = 6;
	
	private long id;

	public void setId(long id)
	{
		this.id = id;
	}
	
	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.MASTER_CLASS_DETAIL;
	}

	@Override
	protected RequestParams getParams()
	{		
		RequestParams params = super.getParams();
		params.put("did", id);		
		return params;
	}

	/**
	 * The cast is unchecked, so the result must be the StructBean type returned by getBeanClass.
	 */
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
    protected Class<?> getBeanClass() 
	{
	    return StructBean.class;
	}

	public StructBean mBean;
	
	@Override
	protected void onResponseSuccess(boolean ignoreResult, Object bean)
	{
	    super.onResponseSuccess(ignoreResult, bean);
	    // A currentPage() of 1 or less counts as the first page, so only that bean is kept. For
	    // example, after page 3 loads, mBean still holds page 1's class data.
	    if (currentPage() <= 1)
	    {
	    	mBean = (StructBean) bean;
	    }
	}

	/**
	 * If list is absent from the JSON, this dereference throws. If only signup_list is absent,
	 * null is returned.
	 */
	@Override
	public List<?> getList(Object result)
	{
		StructBean bean = (StructBean) result;
		return bean.list.signup_list;
	}

	/**
	 * The JSON has list as one object describing the class, not an array; the paged rows sit in
	 * list.signup_list.
	 */
	public static class StructBean extends StructBase.BaseBean
	{
		public DataBean list;
		public int total_count;
		public int total_pages;

		public static class DataBean
		{
			public long ds_id;
			public String ds_title;
			public String ds_price;
			public String ds_subtitle;
			public String ds_front;
			public String ds_opentime;
			public String ds_closetime;
			public String ds_price_show;
			public String ds_start;
			public String ds_end;
			public long ds_counttime;
			public String ds_signup;
			public String ds_full;
			public String ds_addr;
			public int ds_type;
			public String ds_pnum;
			public String ds_youhui;
			
			public String certify_protocol;
			public boolean is_certify;
			
			/**
			 * These are the rows handed to the pager by getList.
			 */
			public List<SignupBean> signup_list;
			
			public List<ImageBean> ds_detail;
			public List<BannerBean> ds_banner;
			public ShareBean share;
			
			/**
			 * A trigger_status of 1 or 2 matches the STATUS_VIEW and STATUS_VIEW_OTHER cases
			 * described at the top of the class.
			 */
			public int    trigger_status;
			public String trigger_hints;
            public String certify_hints;
			
			public static class ShareBean
			{
				public String title;
				public String content;
				public String url;
				public String picture;
			}
			
			public static class SignupBean
			{
				public long dsp_id;
				public String dsp_name;
				public String dsp_tel;
				public String dsp_avatar;
				public String dsp_time;
			}
			
			public static class ImageBean
			{
				public String dsb_pic;
				public int dsb_width;
				public int dsb_height;
			}
			
			public static class BannerBean
			{
				public long dsb_id;
				public String dsb_desc;
				public String dsb_pic;
				public String dsb_ordernum;
				
				public int dsb_width;
				public int dsb_height;
			}			
		}
	}
}
