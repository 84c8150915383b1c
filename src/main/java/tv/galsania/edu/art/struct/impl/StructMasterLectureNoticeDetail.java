/*
 * Fetches one lecture notice by its cnid and keeps the parsed response in mBean, whose datas holds
 * the notice's title, content, id and creation time.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMasterLectureNoticeDetail extends StructBase {
	private long id;
	public void setId(long id) {
		this.id = id;
	}
	public StructBean mBean;

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("cnid", id);
		return params;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MASTER_LECTURE_NOTICE_DETAIL;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object object) {
		StructBean obj=(StructBean) object;
		// mBean stays null until onGetBean is first called; each later call replaces it.
		mBean=obj;
	}

	public static class StructBean extends BaseBean{
		public DataBean datas;
		public static  class  DataBean{
			public String content;
			public String title;
			public long cnid;
			public String creatime;
		}
	}
}
