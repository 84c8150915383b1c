package tv.galsania.edu.art.struct.impl;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructHome extends StructBase
{
	
	public static final int TYPE_DIVISION = 0;// 分隔（横线、空行）
	public static final int TYPE_BANNER = 1;// banner
	public static final int TYPE_ICON = 2;// icon列表
	public static final int TYPE_NOTIFICATION = 3;// 公告
	public static final int TYPE_MODULE = 4;// 版块
	public static final int TYPE_COURSE = 5;// 首页课程
	public static final int TYPE_SCENE = 6;// 专辑列表
	public static final int TYPE_KEYWORDS = 7;// 搜索热词
	public static final int TYPE_CONTACTUS = 8;// 联系我们
	
	
	/**
	 * Order must match the TYPE_ constants, because getType returns the index into this array.
	 */
	public static final String[] TYPES = { "division", "banner", "icon", "notification", "module", "course", "scene", "keywords", "contactus" };
	
	public StructBean mBean;

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.HOME;
	}
	
	/**
	 * Turns on the base class storage for the home data.
	 */
	@Override
	protected boolean isStorageEnabled()
	{
		return true;
	}
	
	@Override
	protected Class<?> getBeanClass()
	{
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object o)
	{
		mBean = (StructBean) o;
	}
	
	/**
	 * Maps an item's in_type to a TYPE_ constant, e.g. "scene" gives 6. An unknown or null type
	 * gives TYPE_DIVISION. mBean must be loaded and index in range.
	 */
	public int getType(int index)
	{
		String t = mBean.datas.get(index).in_type;
		int tType = TYPE_DIVISION;
		int i = Arrays.asList(TYPES).indexOf(t);
		if(i < 0)
			i = TYPE_DIVISION;
		tType = i;
		return tType;
	}
	
	/**
	 * The number of home courses (list) loaded.
	 */
	public int getCount()
	{
		return mBean == null || mBean.list == null ? 0 : mBean.list.size();
	}
	
	/** The count-down tag of the limited offers. */
	private static final String LIMITED_TAG = "home_limited";

	private transient CountDownService timer;

	/**
	 * The courses open for enrolment (section "subscribe" of the answer), the newest first.
	 */
	public List<StructBean.TypeBean.ItemBean> getSubscribeList()
	{
		return getTypeList("subscribe");
	}

	/**
	 * The courses offered for a limited time (section "limited").
	 */
	public List<StructBean.TypeBean.ItemBean> getLimitedList()
	{
		return getTypeList("limited");
	}

	private List<StructBean.TypeBean.ItemBean> getTypeList(String type)
	{
		if (mBean != null && mBean.types != null) {
			for (StructBean.TypeBean t : mBean.types) {
				if (type.equals(t.type) && t.list != null) {
					return t.list;
				}
			}
		}
		return new ArrayList<StructBean.TypeBean.ItemBean>();
	}

	/**
	 * Counts the limited offers down on the service, a tick a second; each tick (and an offer's
	 * end) is told to the screens as the broadcasts countdown_tick and countdown_finish.
	 */
	public void setTimer(CountDownService service)
	{
		timer = service;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		List<StructBean.TypeBean.ItemBean> limited = getLimitedList();
		for (int i = 0; i < limited.size(); i++) {
			long left = limited.get(i).end_time - System.currentTimeMillis() / 1000;
			if (left > 0) {
				CountDownService.startAdd(service, new CountDownService.CountDownAdd(LIMITED_TAG, i, left));
			}
		}
	}

	public void onEventMainThread(CountDownService.CountDownTick tick)
	{
		if (timer != null && LIMITED_TAG.equals(tick.tag)) {
			timer.sendBroadcast(new Intent("tv.galsania.edu.art.countdown_tick"));
		}
	}

	public void onEventMainThread(CountDownService.CountDownFinish finish)
	{
		if (timer != null && LIMITED_TAG.equals(finish.tag)) {
			timer.sendBroadcast(new Intent("tv.galsania.edu.art.countdown_finish"));
		}
	}

	public class StructBean extends BaseBean
	{
		public List<ItemBean> datas;
		public List<ItemBean> list;
		public List<TypeBean> types;

		/**
		 * A section of the scroller home: its type ("subscribe", "limited") and its courses.
		 */
		public class TypeBean
		{
			public String type;
			public List<ItemBean> list;

			public class ItemBean
			{
				public String tvid;
				public String name;
				public String picture;
				public String picture_color;
				public int num_watch;
				public String online_time;
				/** When a limited offer ends, in seconds since 1970. */
				public long end_time;
			}
		}
		
		public class ItemBean
		{
			public String tvid;
			public String name;
			public String picture;
			public String picture_color;
			public int update_eposide;
			public String total_eposide;
			public boolean is_new;
			public int in_id;
			public String in_name;
			public String in_type;
			public List<Map<String, String>> in_content;
			public String in_creatime;
			public String in_updatime;
			public int in_sort;
			public int in_numperlin;
			public int in_num;
			public int in_valid;
		}
	}
}
