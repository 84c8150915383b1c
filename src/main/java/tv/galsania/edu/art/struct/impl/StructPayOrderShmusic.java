/*
 * Sends the same pay order to another endpoint and adds "oid" and "type" fields. The amount due is
 * given in hundredths, so a paymoney of 1990 yields 19.9.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructPayOrderShmusic extends StructPayOrder {
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("oid", mId);
		params.put("type", mType);
		return params;
	}
	
	@Override
	protected String getRequestUrl() {
		return ApiUrls.PAY_ORDER_SHMUSIC;
	}
	
	@Override
	public double getNeedPay() {
		return mBean.paymoney / 100.0;
	}
	
}
