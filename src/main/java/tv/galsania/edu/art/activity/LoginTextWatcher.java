/*
 * Hides the hosting activity's tip whenever the text of a watched login field changes; the other
 * two callbacks are empty.
 */
package tv.galsania.edu.art.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher {

    final LoginFragment owner;

    LoginTextWatcher(LoginFragment host)
    {
        owner = host;
    }

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		((LoginOrRegisterActivity)owner.getActivity()).hideTip();
	}
}
