package tv.galsania.edu.art.widget;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * A field of the register form that loses the focus takes no typing until it is chosen again; a
 * phone number left behind is asked of the service (whether it is taken).
 */
final class RegisterFocusListener implements View.OnFocusChangeListener {
	private final ScrollerRegister page;

	RegisterFocusListener(ScrollerRegister page) {
		this.page = page;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		((EditText) v).setInputType(InputType.TYPE_NULL);
		if (v == page.phoneInput) {
			String phone = page.phoneInput.getText().toString();
			if (phone.length() == 11) {
				page.checkUsernameRequest.setPhone(phone);
				page.checkUsernameRequest.request(true);
			}
		}
	}
}
