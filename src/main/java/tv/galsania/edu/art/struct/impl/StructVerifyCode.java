/*
 * Requests a verification code for the phone number given to setPhone. Each time getParams builds
 * the parameters it draws a new six-digit serial and sends it with the phone. The reply's code and
 * PHPSESSID are kept in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.Random;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructVerifyCode extends StructBase {
	private String mPhoneNum;
	private int mSerialNum;
	public StructBean mBean;
	
	public void setPhone(String phone) {
		mPhoneNum = phone;
	}
	
	@Override
	protected String getRequestUrl() {
		return ApiUrls.VERIFY_CODE;
	}

	@Override
	protected RequestParams getParams() {
		// nextInt(899999) yields 0 to 899998, so the serial runs from 100000 to 999998 and always
		// has six digits; for example, 0 becomes 100000.
		mSerialNum = new Random().nextInt(899999) + 100000;
		RequestParams params = super.getParams();
		params.put("serial", mSerialNum);
		params.put("phone", mPhoneNum);
		return params;
	}

	@Override
	protected void onGetBean(Object object) {
		mBean = (StructBean) object;
	}
	
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
	public class StructBean extends BaseBean {
		public String code;
		public String PHPSESSID;
	}
	
}
