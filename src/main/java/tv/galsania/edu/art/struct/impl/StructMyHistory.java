/*
 * Loads the user's viewing history page by page with no extra parameters. Each response supplies
 * rows in list, one per watched series with teacher, price and episode counts, and its paging
 * totals in total_pages and total_count.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMyHistory extends PagedStructBase2 {

	public static final String TAG = StructMyHistory.class.getName();
	@Override
	public List<?> getList(Object obj) {
		return ((StructBean) obj).list;
	}
	@Override
	protected int getTotalPage(Object obj) {
		return ((StructBean) obj).total_pages;
	}

	@Override
	protected int getTotalCount(Object obj) {
		return ((StructBean) obj).total_count;
	}
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	@Override
	protected String getRequestUrl() {
		return ApiUrls.MY_HISTORY;
	}
	/**
	 * Carries no data; its type alone is the signal.
	 */
	public static class OutOfDateEvent {

	}
	public class StructBean extends StructBase.BaseBean {

		public List<ItemBean> list;
		public int total_pages;
		public int total_count;

		/**
		 * One watched series; prices are doubles and tvid is a string here.
		 */
		public class ItemBean {
			public String tvid;
			public String picture;
			public String picture_color;
			public String teacher_id;
			public String teacher_name;
			public String goods_id;
			public String name;
			public int total_eposide; // 总集数
			public double original_price; // 原价
			public double price; // 现价
			public int discount;  // 折扣
			public boolean is_pay;  // 是否需要付费
			public int num_free_watch; // 免费集数
		}

	}
}
