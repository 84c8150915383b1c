/*
 * Fetches one personal notice from NOTIFY_PERSONAL with no extra parameters and keeps the decoded
 * bean in mBean. The notice sits under datas and holds a title, content, url and a next flag.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructNotifyPersonal extends StructBase {

	public static class StructBean extends StructBase.BaseBean {

		public NoticeBean datas;

		public static class NoticeBean {

			public boolean next;
			public String title;
			public String url;
			public String content;
		}
	}

	public StructBean mBean;
	
	@Override
	protected String getRequestUrl() {
		return ApiUrls.NOTIFY_PERSONAL;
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
