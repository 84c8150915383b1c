/*
 * Sends lid, code and phone, which setParams sets together, to the grade send-code endpoint; the
 * reply has no fields beyond what BaseBean holds.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestSendCode extends ApiRequest<RequestSendCode.StructBean> {

	private String lid;
	private String code;
	private String phone;
	
	/**
	 * Stores all three values at once for buildParams to read later; nothing is sent from here,
	 * and any value not set stays null.
	 */
	public void setParams(String lid, String code, String phone) {
		this.lid = lid;
		this.code = code;
		this.phone = phone;
	}

	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();
		params.put("lid", lid);
		params.put("code", code);
		params.put("phone", phone);
		return params;
	}

	@Override
	protected String getUrl() {
		return "http://api.courses.example//?urlparam=mobile4010/grade/sendcode";
	}

	public class StructBean extends BaseBean {

	}
}
