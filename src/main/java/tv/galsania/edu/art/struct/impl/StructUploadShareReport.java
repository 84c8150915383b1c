/*
 * Sends a share report for a video to the upload share report endpoint, adding the stored id as
 * vid to the base parameters. No reply bean is kept.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructUploadShareReport extends StructBase
{
	private long id;

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.UPLOAD_SHARE_REPORT_URL;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams p = super.getParams();
		p.put("vid", id);

		return p;
	}
}
