/*
 * Loads the notice switch list from MY_NOTICE_SWITCH and keeps the decoded StructBean in mBean,
 * where callers read it after a response. Storage is switched on for this request through
 * isStorageEnabled.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMyNoticeSwitch extends StructBase {

	public static class StructBean extends StructBase.BaseBean {
		public List<ItemBean> datas;
		
		public static class ItemBean {
			public String name;
			public int type_value;
			public String image_url;
			public int status;
		}
	}
	
	/**
	 * Null until the base class passes a decoded bean to onGetBean.
	 */
	public StructBean mBean;

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MY_NOTICE_SWITCH;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
	
	@Override
	protected boolean isStorageEnabled() {
		return true;
	}
}
