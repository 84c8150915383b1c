/*
 * Fetches a teacher's video courses for one crid, together with an introduction text, from the
 * teacher course list endpoint. setContent stores the crid that getParams sends. The parsed reply
 * is kept in mBean, where videolist wraps the item list and an iself flag.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructTeacherCourseList extends StructBase
{
	public StructBean mBean;
	/**
	 * crid is public, so callers can also set it directly instead of going through setContent.
	 */
	public String crid;

	public void setContent(String crid)
	{
		this.crid = crid;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TEACHER_COURSE_LIST_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("crid", crid);

		return p;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object obj)
	{
		mBean = (StructBean) obj;
	}

	public static class StructBean extends StructBase.BaseBean
	{
		public DataBean videolist;
		public String introduce;

		public static class DataBean
		{
			public ArrayList<ItemBean> list;
			public boolean iself;
		}

		/**
		 * The episode counts and num_free_watch are ints, while num_watch stays a string and has
		 * to be parsed before any arithmetic.
		 */
		public static class ItemBean
		{
			public String tvid;
			public String name;
			public String num_watch;
			public int num_free_watch;
			public String picture;
			public String picture_color;
			public String teacher_id;
			public String teacher_name;
			public int total_eposide;
			public int last_update_eposide;
			public String last_update_name;
			public String online_time;

		}
	}

}
