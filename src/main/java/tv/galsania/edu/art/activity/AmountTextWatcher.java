/*
 * After each edit of the amount field, enables or disables the activity's recharge button from the
 * parsed value; the other two callbacks do nothing.
 */
package tv.galsania.edu.art.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The top-up can be asked for while an amount above nought is typed.
 */
final class AmountTextWatcher implements TextWatcher {
	private final BalanceActivity activity;

	AmountTextWatcher(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean valid;
		try {
			// "12.5" enables the button, while "0", "-3", "" or "abc" disable it, because a parse
			// error counts as invalid.
			valid = Double.parseDouble(s.toString()) > 0;
		} catch (NumberFormatException e) {
			valid = false;
		}
		activity.rechargeButton.setEnabled(valid);
	}
}
