/*
 * Moves focus through the registration form on keyboard actions. Next on the phone field goes to
 * the password, Next on the password goes to the verify code, and Done on the verify code submits.
 */
package tv.galsania.edu.art.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class RegisterEditorListener implements TextView.OnEditorActionListener {
    final RegisterFragment fragment;

    RegisterEditorListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == fragment.phoneField && actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.passwordField.requestFocus();
        } else if (v == fragment.passwordField && actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.verifyCodeField.requestFocus();
        } else if (v == fragment.verifyCodeField && actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submit();
        }

        // Returning false leaves the action to the default handling as well.
        return false;
    }
}
