/*
 * Pages through videos for teacher judging from the judge list endpoint, built on
 * PagedStructBase2. getList, getTotalPage and getTotalCount read the list and its counts from each
 * parsed page. The commented flag is fixed at construction and adds iscomment=1 to the request.
 * For the uncommented list, each successful page also posts a RefreshEvent carrying
 * getCurrentTotalCount() on the default EventBus.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructTeacherJudgeList extends PagedStructBase2
{
	private final boolean commented;

	public StructTeacherJudgeList(boolean commented)
	{
		this.commented = commented;
	}

	@Override
	public List<?> getList(Object obj)
	{
		return ((StructBean) obj).videolist;
	}

	@Override
	protected int getTotalPage(Object obj)
	{
		return ((StructBean) obj).total_page;
	}

	@Override
	protected int getTotalCount(Object obj)
	{
		return ((StructBean) obj).total_count;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TEACHER_JUDGE_LIST_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams r = super.getParams();
		// When commented is false, no iscomment key is sent at all, rather than a 0.
		if(commented)
		{
			r.put("iscomment", 1);
		}
		return r;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onResponseSuccess(boolean isFirstPage, Object obj)
	{
		// super runs first, so getCurrentTotalCount() is read after the base class has handled
		// this page.
		super.onResponseSuccess(isFirstPage, obj);
		// Only the uncommented list posts the event; the commented list sends nothing to
		// subscribers.
		if (!commented)
		{
			de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent(getCurrentTotalCount()));
		}
	}

	/**
	 * Carries a count to EventBus subscribers; num is fixed at construction.
	 */
	public static class RefreshEvent
	{
		public final int num;

		public RefreshEvent(int num)
		{
			this.num = num;
		}
	}

	public static class StructBean extends StructBase.BaseBean
	{
		public List<ItemBean> videolist;
		public int total_count;
		public int total_page;

		public static class ItemBean
		{
			public String title;
			public String comment;
			public String time;
			public String useravatar;
			public String username;
			public String picture;
			public String stamp_url;
			public long uid;
			public long vid;
			public String datetime;
			public int certify;
		}
	}
}
