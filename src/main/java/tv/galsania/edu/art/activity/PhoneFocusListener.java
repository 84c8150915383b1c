/*
 * When the phone field loses focus, sends the typed number to the username check request. Its
 * error state is read later by submit and by SendCodeClickListener through isResultError.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

final class PhoneFocusListener implements View.OnFocusChangeListener {
    final RegisterFragment fragment;

    PhoneFocusListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (v == fragment.phoneField && !hasFocus) {
            String phone = fragment.phoneField.getText().toString();
            fragment.checkUsernameRequest.setPhone(phone);
            fragment.checkUsernameRequest.request();
        }
    }
}
