/*
 * Sends eid, lid and aid to the grade check endpoint; the reply has no fields beyond BaseBean's.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestStudyCheck extends ApiRequest<RequestStudyCheck.StructBean> {

	private String eid;
	private String lid;
	private String aid;
	
	/**
	 * Stores all three values for buildParams; call it before the params are built, or they are
	 * sent as null.
	 */
	public void setParams(String eid, String lid, String aid) {
		this.eid = eid;
		this.lid = lid;
		this.aid = aid;
	}

	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();
		params.put("eid", eid);
		params.put("lid", lid);
		params.put("aid", aid);
		return params;
	}

	@Override
	protected String getUrl() {
		return "http://api.courses.example//?urlparam=mobile4010/grade/check";
	}

	public class StructBean extends BaseBean {

	}
}
