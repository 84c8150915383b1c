/*
 * Fetches an initial session id from the init-app-key endpoint with no parameters and strips one
 * character from each end of the raw reply. It then stores the id through AppSettings and reports
 * success. getInstance hands out one shared, lazily created instance.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.AppSettings;
import media.util.Logger;

/**
 * 这个是校验session的接口
 */
public class RequestSession extends ApiRequest<RequestSession.DataBean> {
	private final static String TAG= "yusi.network.impl.RequestSession";

	@Override
	protected RequestParams buildParams() {
		// Returns null rather than extending super.buildParams(), so no base parameters are built
		// for this request.
		return null;
	}

	@Override
	protected String getUrl() {
		return "http://api.courses.example/?urlparam=user/login/initappkey";
	}

	private static RequestSession instance;

	/**
	 * The object is created on the first call, and every later call returns that same object.
	 */
	public static RequestSession getInstance() {
		if (instance == null) {
			instance = new RequestSession();
		}
		return instance;
	}

	@Override
	protected void parseResponse(boolean r, String response) {
		// A null response neither stores an id nor notifies success.
		if(response!=null){
			//去掉首尾的引号
			String sessinid=response.substring(1,response.length()-1);
			AppSettings.setSessionIdInit(sessinid);
			Logger.d(TAG,"session id received");
			// Success is signalled with a null bean, because the result has already been stored in
			// AppSettings.
			notifySuccess(null);
		}
	}

	class DataBean extends BaseBean{

	}
}
