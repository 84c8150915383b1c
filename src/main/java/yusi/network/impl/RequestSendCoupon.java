/*
 * Posts phone and pcid to the send-coupon endpoint; onError and saveCache each store one of the
 * values, and buildParams reads both.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestSendCoupon extends ApiRequest<RequestSendCoupon.StructBean> {

	private String phone;
	private String pcid;
	
	public void onError(String phone) {
		this.phone = phone;
	}
	
	/**
	 * Only stores pcid; like onError it sends nothing itself, and pcid stays null if this is never
	 * called.
	 */
	public void saveCache(String pcid) {
		this.pcid = pcid;
	}

	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();
		params.put("phone", phone);
		params.put("pcid", pcid);
		return params;
	}

	@Override
	protected String getUrl() {
		return "http://api.courses.example//?urlparam=mobile4000/youhuiquan/sendcoupon";
	}

	public class StructBean extends BaseBean {

	}
}
