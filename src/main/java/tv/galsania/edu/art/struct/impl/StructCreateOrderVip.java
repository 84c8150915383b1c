/*
 * Creates a VIP order: setParams takes the Bundle's "id" string, and getParams sends it as "id"
 * with comefrom fixed to "android_artclass", on top of BaseCreateOrder's parameters.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCreateOrderVip extends BaseCreateOrder
{
	private String id;

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.URL_CREATE_ORDER_VIP;
	}

	@Override
	public void setParams(Bundle params)
	{
		id = params.getString("id");
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		params.put("id", id);
		params.put("comefrom", "android_artclass");
		return params;
	}

}
