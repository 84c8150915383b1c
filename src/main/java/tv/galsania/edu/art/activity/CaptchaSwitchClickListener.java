/*
 * Sends a click on the captcha confirm button to the hosting LoginOrRegisterActivity, which shows
 * the login form.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

final class CaptchaSwitchClickListener implements View.OnClickListener {

    final CaptchaFragment owner;

    CaptchaSwitchClickListener(CaptchaFragment host) {
        owner = host;
    }
    
	@Override
	public final void onClick(View v) {
		((LoginOrRegisterActivity)owner.getActivity()).showLoginForm();
	}
}
