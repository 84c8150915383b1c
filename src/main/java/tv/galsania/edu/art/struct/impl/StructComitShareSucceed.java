/*
 * Reports a successful share for one csid; setCsid must be called before the request, because
 * getParams sends that value as csid.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructComitShareSucceed extends StructBase{
	
	private String csid;
	
	public void setCsid(String csid) {
		this.csid = csid;
	}

	@Override
	protected String getRequestUrl() {
		
		return ApiUrls.URL_COMMIT_SHARE_SUCCEED;
	}
	
	@Override
	protected RequestParams getParams() {

		RequestParams params = super.getParams();

		params.put("csid", csid);

		return params;
	}
}
