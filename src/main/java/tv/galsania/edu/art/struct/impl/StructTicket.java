/*
 * Pages through the user's tickets from the ticket endpoint with PagedStructBase2, reading list,
 * total_pages and total_count from each page. After each successful page, if the total count is
 * positive, the first item's user_ticket_id is saved in AppSettings. A CheckHasNew event is then
 * posted on the default EventBus.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;

public class StructTicket extends PagedStructBase2
{
	@Override
	public List<?> getList(Object obj)
	{
		return ((StructBean) obj).list;
	}

	@Override
	protected int getTotalPage(Object obj)
	{
		return ((StructBean) obj).total_pages;
	}

	@Override
	protected int getTotalCount(Object obj)
	{
		return ((StructBean) obj).total_count;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.TICKET_URL;
	}

	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onResponseSuccess(boolean isFirstPage, Object obj)
	{
		super.onResponseSuccess(isFirstPage, obj);

		// With a total count of zero, getItem(0) is skipped and nothing is saved or posted.
		if (getCurrentTotalCount() > 0)
		{
			// isFirstPage is not checked, so item 0 is read again after every page that loads.
			StructBean.ItemBean item = (StructBean.ItemBean) getItem(0);
			AppSettings.getInstance().setUserTicketId(item.user_ticket_id);
			de.greenrobot.event.EventBus.getDefault().post(new CheckHasNew());
		}
	}

	public static class StructBean extends StructBase.BaseBean
	{
		public List<ItemBean> list;
		public int total_pages;
		public int total_count;

		public static class ItemBean
		{
			public int user_ticket_id;
			public int ticket_id;
			public String color;
			public String desc;
			public double money;
			public double paylimit;
			public String date_period;
			public boolean is_expire;
			public int is_used;
			public String picture;
		}
	}

	public static class CheckHasNew
	{
	}

	public static class OutOfDateEvent
	{
	}
}
