/*
 * Sends a click on the captcha refresh button to the hosting LoginOrRegisterActivity, which shows
 * its fetch fragment.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

final class CaptchaRefreshClickListener implements View.OnClickListener {

    final CaptchaFragment owner;

    CaptchaRefreshClickListener(CaptchaFragment host) {
        owner = host;
    }
    
	@Override
	public final void onClick(View v) {
		((LoginOrRegisterActivity)owner.getActivity()).showFetchFragment();
	}
}
