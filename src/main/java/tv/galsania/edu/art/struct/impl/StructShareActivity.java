/*
 * Fetches share content for one id. setId stores the id and getParams sends it as "id". onGetBean
 * keeps the parsed reply, whose data object holds the url, pictures, texts and tvid to share.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructShareActivity extends StructBase {
	
	private String mOrderId;
	
	public void setId(String id) {
		mOrderId = id;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.SHARE_ACTIVITY;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("id", mOrderId);
		return params;
	}
	
	public static class StructBean extends BaseBean {
		
		/**
		 * Serializable, so a DataBean can be passed through Java serialization, for example as an
		 * Android Bundle extra.
		 */
		public static class DataBean implements Serializable {
			public String url;
			public String picture;
			public String desc_share;
			public String name;
			public String course_photo;
			public String desc;
			public String tvid;
		}
		
		public DataBean data;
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
