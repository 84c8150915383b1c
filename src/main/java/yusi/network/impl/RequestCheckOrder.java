/*
 * Checks the result of an order. onError stores the order id, buildParams sends it as id, and
 * isPaid reads order_status from the parsed reply.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestCheckOrder extends ApiRequest<RequestCheckOrder.StructBean> {
	/**
	 * 订单状态
	 */
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR = 4;
	public static final int FLAG_EIGHT = 8;
	public static final int FLAG_THIRTY_TWO = 32;
	protected String orderId;

	public void onError(String orderId) {
		this.orderId = orderId;
	}

	@Override
	protected RequestParams buildParams() {
		RequestParams requestParams = super.buildParams();
		requestParams.put("id", orderId);
		return requestParams;
	}


	/**
	 * 判断是否支付完成
	 */
	public boolean isPaid() {
		StructBean b = getData();
		// order_status arrives as text and is parsed with Integer.valueOf. "4" equals FLAG_FOUR
		// and gives true, "8" gives false, and non-numeric text throws NumberFormatException;
		// b.data is dereferenced directly, so a reply must already be parsed.
		if (FLAG_FOUR == Integer.valueOf(b.data.order_status)) {
			return true;
		}
		return false;
	}

	public class StructBean extends BaseBean {
		public DataBean data;
		public int orstate;

		public class DataBean {
			//订单详情信息

			public String order_desc;
			//订单状态
			public String order_status;
		}
	}

	@Override
	protected String getUrl() {
		return "http://edu.yusi.tv/?urlparam=pay/mobile3/checkorderresult";
	}

}
