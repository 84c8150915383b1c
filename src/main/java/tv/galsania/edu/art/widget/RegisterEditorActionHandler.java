/*
 * Listens to a ScrollerRegister field and turns the keyboard's done action into a submitRegister
 * call, reporting it handled; any other action returns false and is left to the field.
 */
package tv.galsania.edu.art.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key registers.
 */
final class RegisterEditorActionHandler implements TextView.OnEditorActionListener {
	private final ScrollerRegister page;

	RegisterEditorActionHandler(ScrollerRegister page) {
		this.page = page;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			page.submitRegister();
			return true;
		}
		return false;
	}
}
