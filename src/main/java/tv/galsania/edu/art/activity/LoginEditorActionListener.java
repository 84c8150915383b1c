/*
 * Next on the phone field moves focus to the password field; Done on the password field submits
 * the login.
 */
package tv.galsania.edu.art.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginFragment owner;

    LoginEditorActionListener(LoginFragment host) {
        owner = host;
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v == owner.phoneInput && actionId == EditorInfo.IME_ACTION_NEXT)
			owner.passwordInput.requestFocus();
		else if (v == owner.passwordInput && actionId == EditorInfo.IME_ACTION_DONE)
			LoginFragment.submitLogin(owner);
		// Returning false reports the action as unhandled, so the editor's default behaviour still
		// applies.
		return false;
	}
}
