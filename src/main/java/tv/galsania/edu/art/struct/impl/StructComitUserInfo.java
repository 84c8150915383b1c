/*
 * Sends csid, crid, vid and category, all set by a single call to set, together with a constant
 * type of 2.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 *	提交举手用户/举手用户加入ppt互动或讨论互动，查看提交成员
 */
public class StructComitUserInfo extends StructBase {
	
	private String csid,crid,vid;
	private int category;
	
	public void set(String csid,String crid,String vid,int category) {
		this.csid = csid;
		this.crid = crid;
		this.vid = vid;
		this.category = category;
	}

	@Override
	protected String getRequestUrl() {
		
		return ApiUrls.URL_COMMIT_USER_INFO;
	}
	
	@Override
	protected RequestParams getParams() {

		RequestParams params = super.getParams();
		params.put("csid", csid);
		params.put("crid",crid);
		// type is always 2 here; only category varies between calls.
		params.put("type",2);
		params.put("vid", vid);
		params.put("category", category);
		
		return params;
	}
}
