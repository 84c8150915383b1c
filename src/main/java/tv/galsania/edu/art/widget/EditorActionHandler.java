/*
 * Listens to a ScrollerLogin field and turns the keyboard's done action into a login call.
 */
package tv.galsania.edu.art.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key signs in.
 */
final class EditorActionHandler implements TextView.OnEditorActionListener {
	private final ScrollerLogin page;

	EditorActionHandler(ScrollerLogin page) {
		this.page = page;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			page.login();
			// Returning true claims the event; any other action returns false and keeps the
			// default handling.
			return true;
		}
		return false;
	}
}
