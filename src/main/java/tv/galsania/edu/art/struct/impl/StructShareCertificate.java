/*
 * Fetches certificate share content using only the base request fields. The reply's picture, url,
 * content, key and title strings are kept in mBean by onGetBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructShareCertificate extends StructBase {
	
	@Override
	protected String getRequestUrl() {
		return ApiUrls.SHARE_CERTIFICATE;
	}

	public static class StructBean extends BaseBean {
		public String picture;
		public String url;
		public String content;
		public String key;
		public String title;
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

}
