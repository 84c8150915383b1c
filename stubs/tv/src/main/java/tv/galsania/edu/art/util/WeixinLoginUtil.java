package tv.galsania.edu.art.util;

import android.app.Activity;

/**
 * Stand-in for the WeChat sign-in of the welcome screen: hands on to the WeixinLogin stand-in,
 * which refuses (no WeChat client here), and reports the refusal as an error.
 */
public final class WeixinLoginUtil {

	public interface Callback {
		void onSuccess();

		void onError();

		void onCancel();
	}

	private final Callback callback;

	public WeixinLoginUtil(Callback callback) {
		this.callback = callback;
	}

	public void login(Activity activity) {
		new WeixinLogin(new WeixinLogin.Callback() {
			@Override
			public void onLoginResult(boolean success, String message) {
				if (success) {
					callback.onSuccess();
				} else {
					callback.onError();
				}
			}
		}).login(activity);
	}
}
