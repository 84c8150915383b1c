/*
 * Fetches one score record for a sid, lid and eid. setInfo stores the three ids and calls reset,
 * and getParams sends them. The parsed reply is stored in mBean by onGetBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructScore extends StructBase {
	
	private String mSid;
	private String mLid;
	private String mEid;
	
	public void setInfo(String sid, String lid, String eid) {
		mSid = sid;
		mLid = lid;
		mEid = eid;
		// reset runs after the ids are stored, so each new set of ids starts from the base class's
		// reset state.
		reset();
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.SCORE;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("eid", mEid);
		params.put("lid", mLid);
		params.put("sid", mSid);
		return params;
	}
	
	public StructBean mBean;
	public static class StructBean extends BaseBean {
		public static class DataBean {
			public String title;
			public String level;
			public String score;
			public String time;
			public String comment;
			public String tnum;
		}
		public DataBean datas;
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
