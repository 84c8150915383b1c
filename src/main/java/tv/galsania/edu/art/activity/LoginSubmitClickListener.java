/*
 * Routes a click on the login button into the same submitLogin path that the password field's Done
 * action uses.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

final class LoginSubmitClickListener implements View.OnClickListener {

    final LoginFragment owner;

    LoginSubmitClickListener(LoginFragment host) {
        owner = host;
    }
    
	@Override
	public final void onClick(View v) {
		LoginFragment.submitLogin(owner);
	}
}
