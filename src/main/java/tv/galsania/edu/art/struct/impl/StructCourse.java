/*
 * Loads one course's page data from ApiUrls.URL_COURSE for the id held in mId, and keeps the reply
 * in mBean. setId stores the id and then calls reset, and getParams adds the id to StructBase's
 * parameters as "id". The reply nests a list of course items, an info block with teacher, price,
 * progress and last-watch details, and a video list. StructCourse and each bean declared in it
 * implement Serializable.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;
import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.bean.CourseBean;
import tv.galsania.edu.art.util.ApiUrls;

@Deprecated public class StructCourse extends StructBase implements Serializable
{

	public StructBean mBean;

	public String mId;

	public StructCourse()
	{
	}

	/**
	 * Goes through setId, so an id given at construction also triggers reset.
	 */
	public StructCourse(String id)
	{
		setId(id);
	}

	@Override protected void onGetBean(Object response)
	{
		mBean = (StructBean) response;
	}

	@Override protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override protected String getRequestUrl()
	{
		return ApiUrls.URL_COURSE;
	}

	@Override protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		params.put("id", mId);
		return params;
	}

	@SuppressWarnings("unused")
	public void setId(String id)
	{
		mId = id;
		// reset follows the assignment, so it runs with the new id already in place.
		reset();
	}

	/**
	 * 课程正文
	 */
	public class StructBean extends BaseBean implements Serializable
	{
		public DataBean data;

		public class DataBean implements Serializable
		{
			/**
			 * Course items reuse CourseBean.ItemBean rather than a type of their own.
			 */
			public List<CourseBean.ItemBean> list;

			public InfoBean info;

			public List<VideoBean> video_list;

			public class VideoBean implements Serializable
			{
				public String video_id;

				public String name;

				public int isfree;

				public int learn_progress;

				public int need_login;

				public String duration;

				public String curr_episode;

				/**
				 * 是否新课
				 */
				public boolean is_new;

				public int learn_progress_rate;
			}

			public class InfoBean implements Serializable
			{
				public int learn_progress;
				public String[] purpose; // 课程目标
				public String goods_id; // 商品ID
				public String discount; // 课程折扣
				public String when_to_play;// 上课时间描述
				public int is_show_comment;// 课程是否显示评论,1,0

				public String teacher_name; // 老师姓名
				public String teacher_id; // 老师ID
				public String teacher_photo; // 老师头像

				public LastWatchBean last_watch_info;
				public int type_id;
				public int total;
				public String name;
				public int hit;
				public int collect;
				public int score;
				public int watchers;
				public String for_crowd;
				public String tvid;
				public String picture;
				public String picture_color;
				public boolean has_collected;
				public String introduction;
				public boolean is_test;
				public String type_name;
				public String price;
				public String update_time;
				public String teacher_intro;
				public int has_pay;
				public int update_episode;
				public int total_episode;

				public class LastWatchBean implements Serializable
				{
					public String vid;// 最后一次观看,视频纪录ID
					public String watchtime;
					public int timesec; // 最后一次观看,时间点，秒

				}
			}
		}
	}

}
