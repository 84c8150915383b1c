/*
 * Fetches the current user's own chat account from O2O_CHAT_SELF and keeps the decoded bean in
 * mBean. The account's uid, emid, password and msg come in one object under the field named list.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructO2oChatSelf extends StructBase {

	public static class StructBean extends StructBase.BaseBean {

		public DataBean list;

		public static class DataBean {

			public long uid;
			public String emid;
			public String password;
			public String msg;
		}
	}

	public StructBean mBean;

	@Override
	protected String getRequestUrl() {
		return ApiUrls.O2O_CHAT_SELF;
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
}
