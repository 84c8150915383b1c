/*
 * Sends a submit request that adds aid, ecid and an upload id to the base parameters. No bean
 * class or onGetBean is overridden, so this class keeps no reply object.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSubmit extends StructBase
{
	private String mAid;
	private String mEcid;

	private long mUploadId;

	/**
	 * Unlike StructSubjectLevel.setInfo, this setter does not call reset().
	 */
	public void setInfo(String aid, String ecid, long uploadId)
	{
		mAid = aid;
		mEcid = ecid;
		mUploadId = uploadId;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.SUBMIT_URL;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("aid", mAid);
		p.put("ecid", mEcid);
		p.put("upload_id", mUploadId);
		return p;
	}
}
