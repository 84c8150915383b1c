/*
 * Sends crid, scid and vid to the end-living endpoint. Each value comes from its own setter, and
 * any setter not called leaves that field null when getParams runs.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructComitYZBendLiving extends StructBase {
	
	private String crid,scid,vid;

	@Override
	protected String getRequestUrl() {
		
		return ApiUrls.URL_COMMIT_YZB_END_LIVING;
	}
	
	public void setCrid(String crid) {
		this.crid = crid;
	}

	public void setScid(String scid) {
		this.scid = scid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	@Override
	protected RequestParams getParams() {

		RequestParams params = super.getParams();

		params.put("crid", crid);
		params.put("scid", scid);
		params.put("vid", vid);

		return params;
	}
}
