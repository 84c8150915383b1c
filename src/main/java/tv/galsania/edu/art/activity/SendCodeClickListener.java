/*
 * Validates the typed phone number, asks for a verification code and starts the 60-second
 * countdown on the button.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;

final class SendCodeClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    SendCodeClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A failed username check is reported first and, unlike the checks below, does not move
        // focus.
        if (fragment.checkUsernameRequest.isResultError()) {
            ((LoginOrRegisterActivity)fragment.getActivity()).showTip(fragment.phoneField, R.string.register_tip_phone_exists);
        } else {
            // A valid number has exactly 11 characters and starts with '1'. For example, a
            // 10-character number or one starting with '2' gets the invalid tip.
            String phone = fragment.phoneField.getText().toString();
            if (phone.isEmpty()) {
                ((LoginOrRegisterActivity)fragment.getActivity()).showTip(fragment.phoneField, R.string.register_tip_phone_empty);
                fragment.phoneField.requestFocus();
            } else if (phone.length() != 11 || (phone.charAt(0) != '1')) {
                ((LoginOrRegisterActivity)fragment.getActivity()).showTip(fragment.phoneField, R.string.register_tip_phone_invalid);
                fragment.phoneField.requestFocus();
            } else {
                fragment.verifyCodeRequest.setPhone(phone);
                fragment.verifyCodeRequest.request();

                fragment.countdownSeconds = 60;
                // The first message runs CountdownCallback at once, which turns 60 into 59 on the
                // button and repeats every second until zero.
                fragment.countdownHandler.sendEmptyMessage(0);
                fragment.verifyCodeField.requestFocus();
                // The button stays unfocusable until CountdownCallback reaches zero and makes it
                // focusable again.
                fragment.sendCodeButton.setFocusable(false);

                EventTracker.trackSendVerifyCode(fragment.getActivity(), LoginType.ByKeybord);
            }
        }
    }
}
