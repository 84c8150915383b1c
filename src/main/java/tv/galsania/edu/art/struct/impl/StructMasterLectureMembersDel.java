/*
 * Asks the server to remove one member, given as csid via setId, from a lecture given as crid via
 * setCrid; both go with the base parameters to the members-delete URL.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructMasterLectureMembersDel extends StructBase {
	private long id;
	private long crid;
	public void setId(long id) {
		this.id = id;
	}

	/** The lecture (its chat room) the member is removed from. */
	public void setCrid(long crid) {
		this.crid = crid;
	}

	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("csid", id);
		params.put("crid", crid);
		return params;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.MASTER_LECTURE_MEMBERS_DEL;
	}
}
