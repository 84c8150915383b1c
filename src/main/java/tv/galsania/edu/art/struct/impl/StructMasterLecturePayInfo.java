/*
 * Fetches the payment information of one lecture by crid and keeps the parsed response in mBean,
 * whose datas carries the title, content, amount as text and the crid.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMasterLecturePayInfo extends StructBase {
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
	protected String getRequestUrl() {
		return ApiUrls.MASTER_LECTURE_PAY_INFO;
	}

	public StructBean mBean;

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object object) {
		StructBean obj = (StructBean) object;
		mBean = obj;
	}

	public static class StructBean extends BaseBean {
		public DataBean datas;

		public static class DataBean {
			public String content;
			public String title;
			/**
			 * Kept as a string, so the amount is shown as received rather than computed on.
			 */
			public String money;
			public long crid;
		}
	}
}
