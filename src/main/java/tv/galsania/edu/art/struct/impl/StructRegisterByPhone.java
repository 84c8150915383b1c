/*
 * Registers an account by phone. setRegisterInfo stores the phone, password and verification code,
 * and getParams sends them as "username", "password" and "code". On success the returned session
 * and user are saved, and then the shared user-info request is restarted.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;

public class StructRegisterByPhone extends StructBase {
	
	private String mPhone;
	private String mPassword;
	private String mVerify;
	
	/**
	 * Shared instance from StructUserInfo.getInstance, taken when this object is built.
	 */
	StructUserInfo mStructUserInfo = StructUserInfo.getInstance();
	
	public void setRegisterInfo(String phone, String password, String verify) {
		mPhone = phone;
		mPassword = password;
		mVerify = verify;
	}
	
	@Override
	protected RequestParams getParams() {
		RequestParams params = super.getParams();
		params.put("username", mPhone);
		params.put("password", mPassword);
		params.put("code", mVerify);
		return params;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.REGISTER_BY_PHONE;
	}

	public StructBean mBean;
	public class StructBean extends BaseBean {
		public String PHPSESSID;
		public class UserInfoBean {
			public String userid;
			public String username;
		}
		public UserInfoBean userinfo;
	}
	@Override
	protected void onGetBean(Object bean) {
		mBean = (StructBean) bean;
	}
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
	@Override
	protected void onResponseSuccess(boolean isCache, Object bean) {
		AppSettings.getInstance().setSessionId(mBean.PHPSESSID);
		AppSettings.getInstance().setUser(mBean.userinfo.userid, mBean.userinfo.username);
		AppSettings.getInstance().setLoginState(1);
		mStructUserInfo.reset();
		mStructUserInfo.request();
	}
	
}
