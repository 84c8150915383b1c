/*
 * Watches a register form field and hides the ScrollerRegister page's hint after each change to
 * its text; the before and during callbacks do nothing.
 */
package tv.galsania.edu.art.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the register form takes its hint away.
 */
final class RegisterInputWatcher implements TextWatcher {
	private final ScrollerRegister page;

	RegisterInputWatcher(ScrollerRegister page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		page.hideTip();
	}
}
