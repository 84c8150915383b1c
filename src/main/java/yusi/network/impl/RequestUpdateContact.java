/*
 * Posts an address-list string to the get-address-list endpoint; the reply has no fields of its
 * own.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestUpdateContact extends ApiRequest<RequestUpdateContact.StructBean> {

	private String addressList;
	
	/**
	 * Only stores the string; nothing is sent until the params are built.
	 */
	public void onError(String addressList) {
		this.addressList = addressList;
	}
	
	@Override
	protected RequestParams buildParams() {
		RequestParams params = super.buildParams();
		// Uses putRaw rather than put, so how the value is encoded is decided by RequestParams'
		// raw path.
		params.putRaw("addresslist", addressList);
		return params;
	}

	@Override
	protected String getUrl() {
		return "http://api.courses.example//?urlparam=mobile4000/index/getaddresslist";
	}

    public class StructBean extends BaseBean {
    
    }
}
