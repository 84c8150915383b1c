/*
 * Loads the notices of one lecture, given as crid, page by page through PagedStructBase2. Each
 * response supplies its rows in list and its paging totals in total_pages and total_count, which
 * the base class reads through the overridden getters.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMasterLectureNoticeList extends PagedStructBase2 {
	private long id;

	public void setId(long id) {
		this.id = id;
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("crid", id);
		return params;
	}

	@Override
	protected int getTotalCount(Object obj) {
		return ((StructBean) obj).total_count;
	}

	@Override
	protected int getTotalPage(Object obj) {
		return ((StructBean) obj).total_pages;
	}

	@Override
	public List<?> getList(Object obj) {
		return ((StructBean) obj).list;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MASTER_LECTURE_NOTICE_LIST;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	public static class StructBean extends StructBase.BaseBean {

		public List<ItemBean> list;
		public int total_pages;
		public int total_count;

		/**
		 * One notice row; its cnid is the id that the notice detail request takes.
		 */
		public static class ItemBean {
			public long cnid;// 课程通知id
			public String title; // 标题
			public String content;// 通告内容
			public String creatime; // 创建时间
		}
	}

}
