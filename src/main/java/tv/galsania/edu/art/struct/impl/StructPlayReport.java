/*
 * Sends one report string to the play-report endpoint under the field "info". The string is fixed
 * when the object is built, and no bean class is declared here.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructPlayReport extends StructBase {
	
	private final String info;
	
	public StructPlayReport(String info) {
		super();
		this.info = info;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.PLAY_REPORT;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("info", info);
		return params;
	}

}
