/*
 * Fetches share details for one tvid. setId stores it and calls reset, and getParams sends it as
 * "tvid". onGetBean keeps the reply's url, picture, title and content in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructShareDetail extends StructBase {

	@Override
	protected String getRequestUrl() {
		return ApiUrls.SHARE_DETAIL;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("tvid", mTvid);
		return params;
	}
	
	public class StructBean extends BaseBean {
		public String url;
		public String picture;
		public String title;
		public String content;
	}
	
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
	public StructBean mBean;
	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
	
	private String mTvid;
	
	public void setId(String tvid) {
		mTvid = tvid;
		// reset follows each call, even when the tvid is unchanged.
		reset();
	}
	
}
