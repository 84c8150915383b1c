package tv.galsania.edu.art.widget;

import android.view.View;

import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructLoginCheck;

/**
 * The sign-in has come back. Signed in (by the form or by the phone's QR), the user's details and
 * recent course are asked for again and the form is emptied; refused, the form shows again with
 * the service's words over the phone field.
 */
final class ResultCallback implements ResultListener {
	private final ScrollerLogin page;

	ResultCallback(ScrollerLogin page) {
		this.page = page;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		if (!(lazyObj instanceof StructLogin) && !(lazyObj instanceof StructLoginCheck)) {
			return;
		}
		page.loadingView.hideLoading();
		page.formContent.setVisibility(View.VISIBLE);
		if (errMsg == null) {
			page.phoneInput.setText("");
			page.passwordInput.setText("");
			page.userDetailData.request(true);
			page.recentData.request(true);
		} else {
			page.showTip(page.phoneInput, errMsg);
		}
	}
}
