/*
 * Sends the uid given through setId as "frienduid" and keeps the decoded reply, which carries an
 * emid, in mBean. Call setId before the request is built, otherwise frienduid goes out as 0.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructO2oChatAddFriend extends StructBase {

	public static class StructBean extends StructBase.BaseBean {

		public String emid;
	}

	public StructBean mBean;
	private long uid;

	public void setId(long id) {
		uid = id;
	}

	@Override
	protected String getRequestUrl() {
		return null;
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("frienduid", uid);
		return params;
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
