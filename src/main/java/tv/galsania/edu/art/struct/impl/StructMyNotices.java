/*
 * Loads grouped notice summaries from MY_NOTICES and keeps the decoded bean in mBean. After every
 * successful response, cached or fresh, the base class success handling runs first. Then an empty
 * CheckHasNew event is posted so that subscribers can react.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMyNotices extends StructBase {

	public static class StructBean extends StructBase.BaseBean {

		public List<ItemBean> datas;

		public static class ItemBean {

			public String name;
			public String time;
			public String content;
			public int num;
			public int type;
			public String image_url;
		}
	}

	public static class CheckHasNew {

	}

	public StructBean mBean;

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MY_NOTICES;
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
	protected void onResponseSuccess(boolean cached, Object bean) {
		super.onResponseSuccess(cached, bean);
		// posts the event on the default event bus
		de.greenrobot.event.EventBus.getDefault().post(new CheckHasNew());
	}
}
