package tv.galsania.edu.art.util;

import android.app.Activity;

/**
 * Stand-in for the WeChat sign-in on the TV login screens: the WeChat SDK and client are not to be
 * had here, so every attempt is refused through the callback.
 */
public final class WeixinLogin {

	/**
	 * Told once how the sign-in went; message says why it failed.
	 */
	public interface Callback {
		void onLoginResult(boolean success, String message);
	}

	private final Callback callback;

	public WeixinLogin(Callback callback) {
		this.callback = callback;
	}

	public void login(Activity activity) {
		callback.onLoginResult(false, "本设备无法使用微信登录");
	}
}
