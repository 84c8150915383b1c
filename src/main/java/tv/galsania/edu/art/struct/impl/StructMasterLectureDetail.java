/*
 * Loads the detail of a lecture room identified by crid. setId must precede the request, and
 * getParams adds the id as "crid". After the base success handling, onResponseSuccess stores every
 * reply in mBean. The bean exposes a schedule entry, a student list, state codes with labels and
 * colours, pricing and teacher fields.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 大师课堂详情
 */
public class StructMasterLectureDetail extends StructBase
{
	//0=>'待上课',
    //1=>'距离开课',
    //2=>'正在上课',
    //3=>'课程结束',
	
	private long id;

	public void setId(long id)
	{
		this.id = id;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		params.put("crid", id);
		return params;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.MASTER_LECTURE_DETAIL;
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
		// This request is not paged, so every response simply overwrites mBean.
		mBean = (StructBean) bean;
	}
	
	public static class StructBean extends StructBase.BaseBean
	{
		public DataBean datas;

		public static class DataBean
		{
			public ScheduleBean schedule;
			public List<StudentBean> student;
			
			public long crid;
			public int  schedule_count; //课程数量
			
			public String discount;
			
			/**
			 * classroom_state is a numeric code, with classroom_states and classroom_state_color
			 * as its label and colour; state and states below form a separate pair.
			 */
			public int  classroom_state; //课程状态
			public String classroom_state_color;
			public String classroom_states;
			
			public String num;		   //课堂号码	
			public String title;	   //直播课程标题
			public String pic;		   //直播课程图片
			public String startime;

			public int    state;
			public String states;
			
			public boolean is_free; //是否免费 true 免费
			public String notice;
			public String desc; //课程简介
			public String teacher_id; //老师id
			public String teacher_name; //老师姓名
			public String teacher_avatar; //老师头像
			public String student_num; //课程在学人数
			public String color;
			public String crnum; //for gui
			public String price;
			public String free_join_pic; //课程免费预览图片地址
			
			public static class StudentBean
			{
				public String avatar;
				public String name;
				public long csid;
				public long uid;
			}

			public static class ScheduleBean
			{
				public String content;
				public String title;   //开课时间&课程内容
				public String endtime;
				public String startime;
				
				public long csid;
			}
		}
	}
}
