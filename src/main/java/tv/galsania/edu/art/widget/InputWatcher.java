/*
 * Watches a sign-in field and hides the ScrollerLogin page's hint after each text change; the
 * other two callbacks are left empty.
 */
package tv.galsania.edu.art.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the sign-in form takes its hint away.
 */
final class InputWatcher implements TextWatcher {
	private final ScrollerLogin page;

	InputWatcher(ScrollerLogin page) {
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
		// Runs on every edit, including text set in code.
		page.hideTip();
	}
}
