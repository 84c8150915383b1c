/*
 * Sends one notice switch change to MY_NOTICE_SWITCH_SET. setInfo stores the switch's type_value
 * and new status, and getParams sends both along with a fixed type of 1. If setInfo is not called
 * first, both values go out as 0.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMyNoticeSwitchSet extends StructBase {
	
	private int mTypeValue;
	private int mStatus;
	
	public void setInfo(int type_value, int status) {
		mTypeValue = type_value;
		mStatus = status;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MY_NOTICE_SWITCH_SET;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("type", 1);
		params.put("type_value", mTypeValue);
		params.put("status", mStatus);
		return params;
	}
}
