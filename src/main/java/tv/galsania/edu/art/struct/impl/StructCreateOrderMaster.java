/*
 * Creates a master class order from a Bundle: setParams reads id, num and data and then calls
 * reset, and getParams sends them as gid, pnum and psignup with comefrom fixed to
 * "android_artclass".
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 大师课订单
 */
public class StructCreateOrderMaster extends BaseCreateOrder
{
	private long id;// 大师课id

	private int num;// 报名人数

	private String data;// 序列化报名信息

	@Override
	public void setParams(Bundle params)
	{
		// Bundle.getLong and getInt give 0 when the key is absent, so a missing id or num is sent
		// as 0.
		id = params.getLong("id");
		num = params.getInt("num");
		data = params.getString("data");
		reset();
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.URL_CREATE_ORDER_MASTER;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		params.put("gid", id);
		params.put("pnum", num);
		params.put("psignup", data);
		params.put("comefrom", "android_artclass");
		return params;
	}
}
