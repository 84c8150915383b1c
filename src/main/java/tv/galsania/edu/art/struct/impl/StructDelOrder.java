/*
 * Sends an order id as "order_id" to ApiUrls.URL_DEL_ORDER. setId only stores the id without
 * calling reset, and no reply bean is declared.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructDelOrder extends StructBase
{

	private String mOrderId;

	public void setId(String order_id)
	{
		mOrderId = order_id;
	}

	@Override
	protected String getRequestUrl()
	{
		return ApiUrls.URL_DEL_ORDER;
	}

	@Override
	protected RequestParams getParams()
	{
		RequestParams params = super.getParams();
		params.put("order_id", mOrderId);
		return params;
	}

}
