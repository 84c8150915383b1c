package tv.galsania.edu.art.struct.impl;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
	
	public class StructBean extends BaseBean
	{
		public List<ItemBean> datas;
		public List<ItemBean> list;
		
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
