/*
 * Fetches a system notice plus condition values (expriod_day, total_num) from NOTIFY_SYSTEM and
 * keeps the decoded bean in mBean. setInfo supplies the ids and num that getParams sends with the
 * request.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructNotifySystem extends StructBase {
	public static class StructBean extends StructBase.BaseBean {
		
		public NoticeBean notice_info;
		public ConditionBean condition;
		
		public static class NoticeBean {
			public int id;
			public String title;
			public String content;
			public String url;
		}
		
		public static class ConditionBean {
			public int expriod_day;
			public int total_num;
		}
	}

	public StructBean mBean;
	
	private String mIds;
	private int mNum;
	
	public void setInfo(String ids, int num) {
		mIds = ids;
		mNum = num;
	}
	
	@Override
	protected String getRequestUrl() {
		return ApiUrls.NOTIFY_SYSTEM;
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
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		// A null or empty ids string leaves "id" out entirely. "num" is always sent, as 0 if
		// setInfo was never called.
		if(mIds != null && mIds.length() > 0)
			params.put("id", mIds);
		params.put("num", mNum);
		return params;
	}
}
