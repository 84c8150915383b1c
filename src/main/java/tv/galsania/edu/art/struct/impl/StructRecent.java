/*
 * Fetches recent-play data using only the base request fields. The reply is parsed into
 * StructBean, which onGetBean stores in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructRecent extends StructBase {

	@Override
	protected String getRequestUrl() {
		return ApiUrls.RECENT;
	}
	
	/**
	 * Shape of the reply: a list of played items, plus two further objects held in separate
	 * fields.
	 */
	public static class StructBean extends BaseBean {
		public static class ItemBean {
			public String tvid;
			public String video_name;
			public String duration;
			public int time_last_play;
			public String video_id;
			public boolean is_free;
			public String name;
		}
		public List<ItemBean> list;
		public StructRecent$StructBean$MyCourseBean mycourse_info;
		public StructRecent$StructBean$RecommendBean recommend_course;
	}
	
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
	
	public StructBean mBean;
	
}
