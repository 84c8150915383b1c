/*
 * Fetches the current user's profile from the user-info endpoint and keeps it in mBean, using one
 * shared instance. On a successful response it also stores the user id and name in the app
 * settings, but only if no id is stored yet. StructBase drives the request; this class supplies
 * the URL and bean class and keeps the parsed result.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;

public class StructUserInfo extends StructBase {
	public static final int SEX_UNDEFINE = 0;
	public static final int SEX_FEMALE = 2;
	public static final int SEX_MALE = 4;
	
	/**
	 * Created lazily by getInstance on its first call and reused after that, so every caller sees
	 * the same mBean.
	 */
	private static StructUserInfo mInstance;
	public StructBean mBean;
	
	@Override
	protected String getRequestUrl() {
		return ApiUrls.USER_INFO;
	}
	
	@Override
	protected void onGetBean(Object object) {
		mBean = (StructBean) object;
	}
	
	@Override
	protected void onResponseSuccess(boolean fromCache, Object object) {
		super.onResponseSuccess(fromCache, object);
		// Settings are filled only when no user id is stored, so an existing id is never
		// overwritten. This step reads mBean, which onGetBean sets.
		if(AppSettings.getInstance().getUserId() == null) {
			AppSettings.getInstance().setUser(mBean.data.userid, mBean.data.username);
		}
	}
	
	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}
	
	public class StructBean extends BaseBean {
		public DataBean data;

		public class DataBean {
			public String nick;
			public String username;
			public String userid;
			public String phone;
			public String email;
			public int certify;
			public String sex;
			public String school;
			public String professional;
			public double money;
			public String area;
			public int date_free_learn;
			public String vip_endtime;
			public String birthday;
			public String level;
			public int vipstate;
			public String picture;
		}
	}
	
	public static StructUserInfo getInstance() {
		if(mInstance == null) {
			mInstance = new StructUserInfo();
		}
		return mInstance;
	}
	
	
}
