/*
 * Hides the activity's tip whenever a watched field's text changes, so a validation tip goes away
 * once the user edits; the other two callbacks do nothing.
 */
package tv.galsania.edu.art.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterTextWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterTextWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ((LoginOrRegisterActivity)fragment.getActivity()).hideTip();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {}
}
