package tv.galsania.edu.art.widget;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructCheckUsername;
import tv.galsania.edu.art.struct.impl.StructRegisterByPhone;
import tv.galsania.edu.art.struct.impl.StructVerifyCode;

/**
 * Answers of the register form: a taken phone number is said over the phone field; a code that
 * could not be sent, or a refused registration, over its field in the service's words; a
 * registration that went through is told and the form emptied.
 */
final class RegisterResultCallback implements ResultListener {
	private final ScrollerRegister page;

	RegisterResultCallback(ScrollerRegister page) {
		this.page = page;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		if (lazyObj instanceof StructCheckUsername) {
			if (errMsg != null) {
				page.showTip(page.phoneInput, page.getResources().getString(R.string.register_toast_username_exists));
			}
		} else if (lazyObj instanceof StructVerifyCode) {
			if (errMsg != null) {
				page.countdownSeconds = 0;
				page.showTip(page.phoneInput, errMsg);
			}
		} else if (lazyObj instanceof StructRegisterByPhone) {
			page.loadingView.hideLoading();
			if (errMsg == null) {
				Toast.makeText(page.getContext(), R.string.register_complete, Toast.LENGTH_SHORT).show();
				page.phoneInput.setText("");
				page.passwordInput.setText("");
				page.verifyCodeInput.setText("");
			} else {
				page.showTip(page.verifyCodeInput, errMsg);
			}
		}
	}
}
