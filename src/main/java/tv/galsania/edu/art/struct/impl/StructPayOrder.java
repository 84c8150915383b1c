/*
 * Builds a pay-order request. setExtra and setType fill in the order id, amounts, ticket and
 * payment channel, and getParams turns them into request fields. The reply is parsed into
 * StructBean, so that getNeedPay can return the amount due.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructPayOrder extends StructBase {
	
	public static enum PayType {
		PayByAlipay,
		PayByWeixin,
		PayByZero
	}
	
	/**
	 * Package-private, like mType, so the subclass StructPayOrderShmusic can send them under its
	 * own field names.
	 */
	String mId;
	String mType;
	private long mExid;
	private String mTicketId;
	private double mPayCash;
	private double mPayScore;
	
	/**
	 * Keys missing from the bundle leave the defaults 0, 0 or null, and getParams then omits those
	 * fields.
	 */
	public void setExtra(String id, Bundle extra) {
		mId = id;
		mPayCash = extra.getDouble("paycash");
		mPayScore = extra.getDouble("payscore");
		mTicketId = extra.getString("ticketid");
		mExid = extra.getLong("exid");
	}
	
	public void setType(PayType payType) {
		// PayByZero matches neither branch, so mType keeps its earlier value.
		if (payType == PayType.PayByAlipay) {
			mType = "alipay";
		} else if (payType == PayType.PayByWeixin) {
			mType = "wxpay";
		}
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		if (mType != null) {
			params.put("type", mType);
		}
		params.put("id", mId);
		if (mPayCash > 0) {
			params.put("paycash", mPayCash);
		}
		if (mPayScore > 0) {
			params.put("studentscore", mPayScore);
		}
		if (mTicketId != null) {
			params.put("ticketid", mTicketId);
		}
		if (mExid > 0) {
			params.put("exid", mExid);
		}
		return params;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.PAY_ORDER;
	}
	public StructBean mBean;
	public class StructBean extends BaseBean {
		public double paymoney;
	}
	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
	/**
	 * Valid only after onGetBean has stored a reply in mBean.
	 */
	public double getNeedPay() {
		return mBean.paymoney;
	}
	
}
