/*
 * Requests the class timetable for a time range and keeps the parsed entries in mBean.datas. Each
 * entry is one ScheduleTime holding a class's title, ids, teacher, times and icon.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 *	请求课表
 */
public class StructClassScheduleAll extends StructBase{

	public StructBean mBean;

	private String startime;
	private  String endtime;

	/**
	 * Both bounds are stored as given strings; nothing checks that startime comes before endtime.
	 */
	public void setData(String startime, String endtime)
	{
		this.startime = startime;
		this.endtime = endtime;
	}

	@Override
	protected RequestParams getParams() {

		RequestParams params = super.getParams();
		// The range is sent only when both bounds are set; if either one is null, neither is sent.
		if(startime != null && endtime != null)
		{
			params.put("startime", startime);
			params.put("endtime", endtime);
		}
		return params;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.URL_CLASS_SCHEDULE_ALL;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean)bean;
	}

	/**
	 *  课表对象
	 */
	public static class StructBean extends BaseBean{

		public List<ScheduleTime> datas;

		/**
		 *  课表详情类
		 */
		public static class ScheduleTime{
			/**
			 * 课名
			 */
			public String title;

			/**
			 * 课程或评论id
			 */
			public String crid;
			/**
			 * 课节id
			 */
			public String csid;

			/**
			 * 课件或者试卷地址
			 *
			 */
			public String content;

			public String etime;

			public String endtime;

			/**
			 * 老师名字
			 */
			public String teacher_name;

			/**
			 * 开课时间戳
			 */
			public String startime;

			/**
			 * 图标地址
			 */
			public String photo;
            /**
             * 上课的时间
             */
            public String stime;

            /**
             * 课程类型
             */
			public String type;
		}

	}

}
