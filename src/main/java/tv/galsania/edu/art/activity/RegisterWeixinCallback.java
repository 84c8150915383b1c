package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.WeixinLogin;

/**
 * Ends the WeChat sign-in started from the Register screen: the spinner goes and the result
 * goes to the login callback, as for the other ways in.
 */
final class RegisterWeixinCallback implements WeixinLogin.Callback {
	final RegisterActivity activity;

	RegisterWeixinCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginResult(boolean success, String message) {
		activity.mWait.hide();
		LoginUtil.dispatchLoginResult(activity, LoginUtil.ILoginCallback.LoginType.TypeWeixin, success, message,
				activity.getIntent().getBundleExtra("callback_extras"));
	}
}
