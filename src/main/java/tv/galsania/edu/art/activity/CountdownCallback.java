/*
 * Drives the send-code button countdown for RegisterFragment. Each message with what 0 lowers
 * countdownSeconds by one, shows the new value on the button and schedules the next message one
 * second later. At zero, the button gets its normal text back and becomes focusable again.
 */
package tv.galsania.edu.art.activity;

import android.os.Handler;
import android.os.Message;

import tv.galsania.edu.art.R;

final class CountdownCallback implements Handler.Callback {
    final RegisterFragment fragment;

    CountdownCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0) {

            if (fragment.countdownSeconds > 0) {
                fragment.countdownSeconds--;
                fragment.sendCodeButton.setText(fragment.getString(R.string.register_bt_code_countdown, fragment.countdownSeconds));
                fragment.countdownHandler.sendEmptyMessageDelayed(0, 1000);

            } else {
                fragment.sendCodeButton.setText(fragment.getString(R.string.register_bt_send_code));
                fragment.sendCodeButton.setFocusable(true);
            }
        }

        return false;
    }
}
