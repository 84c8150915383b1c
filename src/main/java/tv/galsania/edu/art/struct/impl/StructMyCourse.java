/*
 * Loads the user's courses page by page, filtered by is_pay: 1 while mChoice is true, which is its
 * default, and 0 otherwise.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMyCourse extends PagedStructBase2 {

	public static final String TAG = StructMyCourse.class.getName();
	private boolean mChoice = true;

	/**
	 * Only a real change resets paging and clears the loaded rows, so the next load starts over
	 * under the new filter; passing the current value keeps what is loaded.
	 */
	public void setChoice(boolean choice) {
		if (choice != mChoice) {
			mChoice = choice;
			reset();
			clear();
		}
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		// Sent with every page request, so all pages of one load share one filter.
		params.put("is_pay", mChoice == true ? 1 : 0);
		return params;
	}

	@Override
	public List<?> getList(Object response) {
		return ((StructBean) response).list;
	}

	@Override
	protected int getTotalPage(Object response) {
		return ((StructBean) response).total_pages;
	}

	@Override
	protected int getTotalCount(Object response) {
		return ((StructBean) response).total_count;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	@Override
	protected String getRequestUrl() {
		return ApiUrls.MY_COURSE;
	}

	/**
	 * Carries no data; its type alone is the signal.
	 */
	public static class OutOfDateEvent {

	}

	public class StructBean extends StructBase.BaseBean {

		/**
		 * Course rows; total_pages and total_count feed the paging getters above.
		 */
		public List<VideoBean> list;
		public int total_pages;
		public int total_count;

		public class VideoBean {
			public String tvid;
			public String picture;
			public String picture_color;
			public String teacher_id;
			public String teacher_name;
			public String goods_id;
			public String name;
			public int time_period;
			public int total_eposide;
			public int num_free_watch; // 免费集数
			public int num_free_learned;
			public double original_price; // 原价
			public double price; // 现价
			public int discount; // 折扣
			public boolean is_pay; // 是否需要付费
			public int learn_progress; // 已经学习的集数
		}

	}
}
