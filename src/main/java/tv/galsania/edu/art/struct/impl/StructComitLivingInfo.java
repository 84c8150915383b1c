/*
 * Sends crid, vid and scid to the living info endpoint; the three setters fill the values and
 * getParams puts them in. Any setter not called leaves its field null when getParams runs.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 *  监听视频进度请求
 */
public class StructComitLivingInfo extends StructBase{
	
	private String mCrid,mVid,mScid;
	
	@Override
	protected String getRequestUrl() {
		
		return ApiUrls.URL_COMMIT_LIVING_INFO;
	}
	
	public void setmCrid(String mCrid) {
		this.mCrid = mCrid;
	}

	public void setmScid(String mScid) {
		this.mScid = mScid;
	}

	/**
	 * Sets mVid, which is sent as vid.
	 */
	public void setmTvid(String mVid) {
		this.mVid = mVid;
	}
	
	@Override
	protected RequestParams getParams() {

		RequestParams params = super.getParams();

		params.put("crid",mCrid);
		params.put("vid", mVid);
		params.put("scid", mScid);
		
		return params;
	}
}
