/*
 * Creates a price order for one item: setParams reads the goods id from the Bundle key "id", and
 * getParams sends it as "id" with comefrom fixed to "android_artclass", on top of
 * BaseCreateOrder's parameters.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 生成课程价格订单
 */
public class StructCreateOrder extends BaseCreateOrder
{

	private String mGoodsId;

	@Override
	public void setParams(Bundle params)
	{
		mGoodsId = params.getString("id");
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.URL_CREATE_ORDER;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		params.put("id", mGoodsId);
		params.put("comefrom", "android_artclass");
		return params;
	}
}
