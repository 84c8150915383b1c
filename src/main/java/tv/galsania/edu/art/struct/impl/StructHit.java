/*
 * Sends the int id from setId under the key "tvid". The class has no bean type and no field that
 * holds the answer.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructHit extends StructBase
{
	private int mId;

	public void setId(int id)
	{
		mId = id;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.HIT;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams r = super.getParams();
		r.put("tvid", mId);
		return r;
	}
}
