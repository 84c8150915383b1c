/*
 * Fetches the user's notice list from MY_NOTICE one page at a time, adding a caller-set type to
 * the paging parameters that the base class builds. The paged base reads the decoded StructBean
 * through getList, getTotalPage and getTotalCount to get the items and to learn how far paging can
 * go. Call setType before a request is built, because getParams reads mType only at that moment.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMyNotice extends PagedStructBase2 {

	public static class StructBean extends StructBase.BaseBean {
		public int total_count;
		public int total_pages;
		public List<ItemBean> list;

		public static class ItemBean {
			public String ni_id;
			public String ni_content;
			public String url;
			public String ni_status;
			public String video_comment;
			public String user_id;
			public String user_name;
			public String ni_creatime;
			public String ni_type;
			public String user_avatar;
            public int certify;
			public String video_picture;
			public String ni_title;
			public String ni_uid;
			public boolean expand;
		}
	}
	/**
	 * Stays 0 until setType is called, and is sent as the "type" parameter on every page request.
	 */
	private int mType;
	public void setType(int type){
		mType = type;
	}
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("type", mType);
		return params;
	}

	@Override
	public List<?> getList(Object bean) {
		return ((StructBean) bean).list;
	}

	@Override
	protected int getTotalPage(Object bean) {
		return ((StructBean) bean).total_pages;
	}

	@Override
	protected int getTotalCount(Object bean) {
		return ((StructBean) bean).total_count;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MY_NOTICE;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
}
