/*
 * Sends the chosen identity value to the server. setIdentify stores an int and buildParams adds it
 * as identify; the reply carries only BaseBean fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestChooseIdentify extends ApiRequest<RequestChooseIdentify.StructBean>{
	/**
	 * Defaults to 0, which is what gets sent if setIdentify is never called.
	 */
	int identify = 0;
	 public void setIdentify(int identify) {
				this.identify = identify;
	 }
	@Override
	protected RequestParams buildParams() {
		RequestParams requestParams = super.buildParams();
		requestParams.put("identify", identify);
		return requestParams;
	}

	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv/?urlparam=mobile4000/my/changeidentify";
	}

public class StructBean extends BaseBean{


}
}
