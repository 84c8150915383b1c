/*
 * Sends a request to leave the lecture given as crid; no response bean is declared here, so only
 * the base class handles the reply.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMasterLectureQuit extends StructBase {
	private long id;
	public void setId(long id) {
		this.id = id;
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("crid", id);
		return params;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MASTER_LECTURE_QUIT;
	}

}
