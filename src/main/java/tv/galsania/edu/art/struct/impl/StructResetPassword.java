/*
 * Resets a password by phone. setInfo stores the phone, new password and verification code, and
 * getParams sends them as "username", "new_pwd" and "code".
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructResetPassword extends StructBase {
	
	private String mPhone;
	private String mPassword;
	private String mCode;
	
	public void setInfo(String phone, String password, String code) {
		mPhone = phone;
		mPassword = password;
		mCode = code;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("new_pwd", mPassword);
		params.put("username", mPhone);
		params.put("code", mCode);
		return params;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.RESET_PASSWORD;
	}

	public StructBean mBean;
	/**
	 * Declares no fields of its own, so the reply carries only what BaseBean holds.
	 */
	public class StructBean extends BaseBean {
	}
	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
}
