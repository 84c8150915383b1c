/*
 * Pages through course play history from ApiUrls.URL_COURSE_HISTORY. PagedStructBase2 runs the
 * paging; this class tells it where to look in each page's StructBean: list for the items,
 * total_pages and total_count for the limits. getParams is not overridden, so only the base
 * class's parameters go out with each request.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

@Deprecated public class StructCourseHistory extends PagedStructBase2
{

	

		public static class OutOfDateEvent
		{

		}

		@Override protected String getRequestUrl()
		{
			return ApiUrls.URL_COURSE_HISTORY;
		}

		@Override
		public List<?> getList(Object beans)
		{
			return ((StructBean)beans).list;
		}

		@Override
		protected int getTotalPage(Object bean)
		{
			return ((StructBean)bean).total_pages;
		}

		@Override
		protected int getTotalCount(Object bean)
		{
			return ((StructBean)bean).total_count;
		}

		@Override protected Class<?> getBeanClass()
		{
			return StructBean.class;
		}

		/**
		 * 课程转播历史
		 */
		public class StructBean extends BaseBean
		{
			public int total_pages;

			public int total_count;

			public List<ItemBean> list;

			public class ItemBean
			{
				public int time_last_play;// 播放时长
				public int tvid;// 课程id
				public String duration;// 总时长 小时:分:秒
				public String name;// 课程名称
				public String video_name;// 视频标题
				public int video_id;// 视频id
				public boolean is_free;// 是否免费
			}

		}

	}
