package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * Sends the member's csid to the delete endpoint. Any list already shown is left alone, so callers
 * remove the row themselves, for example with remove(position).
 */
public class StructMasterLectureMembersDel extends StructBase {
	private long id;
	public void setId(long id) {
		this.id = id;
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("csid", id);
		return params;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MASTER_LECTURE_MEMBERS_DEL;
	}
}
