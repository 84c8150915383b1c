/*
 * Sends one id to its endpoint; setId fills the value and getParams puts it in.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 *	提交YZ 的id（互动练习）
 */
public class StructComitYZBid extends StructBase {

	private String id;
	
	@Override
	protected String getRequestUrl() {
		
		return ApiUrls.URL_COMMIT_YZB_ID;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	@Override
	protected RequestParams getParams() {

		RequestParams params = super.getParams();

		// The key is userId, not id.
		params.put("userId", id);

		return params;
	}

}
