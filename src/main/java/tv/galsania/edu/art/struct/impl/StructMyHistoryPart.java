/*
 * Loads, page by page, the watch history within one series, whose tvid is set by setId as a string
 * and sent with each request. Each item is one watched episode with its time_last_play and
 * timesec_watch values.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMyHistoryPart extends PagedStructBase2 {

	private String mId;
	
	/**
	 * Must be set before the first load, since getParams reads it for every page.
	 */
	public void setId(String id) {
		mId=id;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("tvid", mId);
		return params;
	}
	
	@Override
	protected String getRequestUrl() {
		return ApiUrls.MY_HISTORY_PART;
	}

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

	public static class OutOfDateEvent {

	}

	public class StructBean extends StructBase.BaseBean {
		public List<ItemBean> list;
		public int total_pages;
		public int total_count;
		public class ItemBean {
			public String name;
			public int video_id;
			public String time_last_play;
			public int episode;
			/**
			 * An int here, while the request sends tvid as the string given to setId.
			 */
			public int tvid;
			public String video_name;
			public boolean is_free;
			public String duration;
			public long timesec_watch;
		}

	}
}
