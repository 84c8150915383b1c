/*
 * Pages through a teacher list filtered by a type value, asking each time for the page after those
 * already loaded. Unlike the other list structs here, total_count, total_pages and list sit at the
 * top level of the response bean rather than under data.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;
import java.util.List;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;

public class StructMasterList extends BaseListStruct implements Serializable{
	
	private static final long serialVersionUID = 7366937026399538760L;
	/**
	 * Defaults to 0 until setType is called, and is sent with every page request.
	 */
	private int mType;
	@Override
	protected String getRequestUrl() {
		// After 1 loaded page with mType 2, page 2 of type 2 is requested.
		int nextPage = currentPage() + 1; //当前page为已经加载的page数
		return ApiUrls.getMasterListUrl(nextPage,mType,getSessionId());
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected List<?> getList(BaseBean data) {
		return ((StructBean) data).list;
	}

	@Override
	protected int getTotalPage(BaseBean bean) {
		return ((StructBean)bean).total_pages;
	}

	@Override
	protected int getTotalCount(BaseBean bean) {
		return ((StructBean)bean).total_count;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		// The base reset() and clear() run before mType changes. The next getRequestUrl then pairs
		// the new type with whatever page state those calls leave.
		reset();
		clear();
		mType = type;
	}

	public class StructBean extends BaseBean implements Serializable {
		private static final long serialVersionUID = 3493259459762704708L;
		public int total_count;
		public int total_pages;
		public List<ItemBean> list;

		/**
		 * One teacher entry. own_courses is kept as a String, not a list.
		 */
		public class ItemBean implements Serializable {
			private static final long serialVersionUID = -4221012673590117472L;
			public String id;
			public String name;
			public String picture;
			public String intro;
			public String own_courses;
			public String picture_color;
		}
	}

}
