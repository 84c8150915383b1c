/*
 * Pages through student works for a course from ApiUrls.URL_COURSE_WORKS. setInfo stores tid and
 * tvid and calls reset; getParams then sends both, and PagedStructBase2 reads items from videolist
 * and limits from total_page and total_count. OutOfDateEvent carries a tid and tvid pair.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCourseWorks extends PagedStructBase2
{

	public static class OutOfDateEvent
	{
		/**
		 * The ids here are longs, while the fields setInfo fills are Strings.
		 */
		public final long tid;

		public final long tvid;

		public OutOfDateEvent(long tid, long tvid)
		{
			this.tid = tid;
			this.tvid = tvid;
		}
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.URL_COURSE_WORKS;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	private String tid;

	private String tvid;

	public void setInfo(String tid, String tvid)
	{
		this.tid = tid;
		this.tvid = tvid;
		reset();
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		// An unset id goes out as the number 0 rather than null: with tid never set the request
		// carries 0 for tid, while a tid of "12" is sent as the string "12".
		params.put("tid", tid == null ? 0 : tid);
		params.put("tvid", tvid == null ? 0 : tvid);
		return params;
	}

	@Override
	public List<?> getList(Object beans)
	{
		return ((StructBean) beans).videolist;
	}

	@Override
	protected int getTotalPage(Object bean)
	{
		return ((StructBean) bean).total_page;
	}

	@Override
	protected int getTotalCount(Object bean)
	{
		return ((StructBean) bean).total_count;
	}

	/**
	 * 学员作品
	 */
	public static class StructBean extends BaseBean
	{
		public int total_page;

		public int total_count;

		public List<ItemBean> videolist;

		public static class ItemBean
		{
			public String comment;

			public String uid; // 视频发布者ID

			public String vid; // 视频ID

			public int commentnum; // 评论数

			public String time;

			public String username;

			public int hitnum; // 点赞数

			public boolean is_hit;

			public int iscomment; // 是否本人已评论 1 评论 0 未评论

			public String useravatar;
			/**
			 * 1：优秀
			 */
			public int certify;

			public String stamp_url;
		}

	}
}
