/*
 * Lets the user request a verification code for a phone number, then submit the phone, code and
 * new password as a reset. Requesting a code sends verifyCodeStruct and starts a 60-step
 * countdown. A Handler drives the countdown by reposting message 0 each second, and the request
 * view stays disabled until it ends. Confirming checks the three fields, shows mWait and sends
 * resetPasswordStruct, whose result arrives in onResult. Success shows a toast and closes the
 * screen; failure shows the message in mTip through ErrorTip. onDestroy removes the listener and
 * any pending handler messages.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructResetPassword;
import tv.galsania.edu.art.struct.impl.StructVerifyCode;
import tv.galsania.edu.art.util.ErrorTip;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener,
        StructBase2.OnResultListener {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds a menu item with group NONE and id 0, labelled login and always shown as an action.
        // onOptionsItemSelected matches the same pair to close this screen.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 0, 1, R.string.login),
                MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getGroupId() == Menu.NONE && item.getItemId() == 0) {
            handled = true;
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.login_forget_password_title);

        // The ErrorTip comes from ServiceLocator and is bound to mTip, so later show and hide
        // calls write into that text view.
        toastHelper = ServiceLocator.get(this, ErrorTip.class);
        toastHelper.bind(mTip);

        mPhone.setVisibility(View.VISIBLE);
        mPassword.setVisibility(View.VISIBLE);

        mLineCode.setVisibility(View.VISIBLE);

        mPhone.requestFocus();

        mRequestCode.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        resetPasswordStruct.addOnResultListener(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_find_password);
    }

    ErrorTip toastHelper;
    @Bind(R.id.phone)
    EditText mPhone;
    @Bind(R.id.code)
    EditText mCode;
    @Bind(R.id.request_code)
    TextView mRequestCode;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.confirm)
    TextView mConfirm;
    @Bind(R.id.tip)
    TextView mTip;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.line_code)
    View mLineCode;

    private StructVerifyCode verifyCodeStruct = new StructVerifyCode();
    private StructResetPassword resetPasswordStruct = new StructResetPassword();

    /**
     * Message 0 updates the label and reposts itself; negative or other what values are left
     * unhandled.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what < 0)
                return false;

            if (msg.what == 0) {
                // With countdown at 60 the label reads (60s), then (59s), and so on. After it
                // shows (1s) the count reaches 0, and the next tick one second later re-enables
                // the view with the request-again text, about 60 seconds after the click.
                if (countdown > 0) {
                    StringBuilder builder = new StringBuilder(4);
                    builder.append('(');
                    builder.append(countdown);
                    builder.append("s)");
                    mRequestCode.setText(builder.toString());
                    countdown--;
                    handler.sendEmptyMessageDelayed(0, 1000);//重复1秒
                } else {
                    mRequestCode.setEnabled(true);
                    mRequestCode.setText(R.string.register_request_code_again);
                }
                return true;
            }
            return false;
        }
    };

    Handler handler = new Handler(callback);
    int countdown;

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks so the callback never touches the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);

        resetPasswordStruct.removeOnResultListener(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, using the phone field's window token.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(mPhone.getWindowToken(), 0);

        if (v == mRequestCode) {
            // Taps are ignored while a countdown is still running.
            if (countdown > 0)
                return;

            toastHelper.hide();
            String s = mPhone.getText().toString();
            // A code request needs at least 11 characters in the phone field, while confirm only
            // checks that the field is not empty.
            if (s.length() < 11) {
                toastHelper.show(R.string.login_wrong_phone);
                mPhone.requestFocus();
                return;
            }
            verifyCodeStruct.setPhone(s);
            verifyCodeStruct.request();
            // The countdown starts as soon as the request is sent, without waiting for a reply.
            startCountdown();

            toastHelper.show(getString(R.string.register_code_sent));
            mCode.requestFocus();

            EventTracker.trackSendVerifyCode(this, LoginType.ByKeybord);
        } else if (v == mConfirm) {
            toastHelper.hide();
            String phone = mPhone.getText().toString();
            String password;

            // Fields are checked in the order phone, password, code. The first empty field gets
            // the error and the focus, and nothing is sent.
            if (phone.length() == 0) {
                toastHelper.show(R.string.login_wrong_phone);
                mPhone.requestFocus();
                return;
            }

            password = mPassword.getText().toString();
            if (password.length() == 0) {
                toastHelper.show(R.string.login_pwd_empty);
                mPassword.requestFocus();
                return;
            }

            String code = mCode.getText().toString();
            if (code.length() == 0) {
                toastHelper.show(R.string.register_code_empty);
                mCode.requestFocus();
                return;
            }

            // The spinner stays visible until onResult hides it.
            mWait.show();

            resetPasswordStruct.setInfo(phone, password, code);
            resetPasswordStruct.request();

            EventTracker.trackResetPassword(this, LoginType.ByKeybord);
        }
    }

    private void startCountdown() {
        // Sets up 60 ticks of one second each. Disabling the view blocks repeat taps, and the
        // first tick is sent immediately so the label changes at once.
        countdown = 60;
        mRequestCode.setEnabled(false);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onResult(StructBase2 sender, StructBase2.ResultCode error, String msg) {
        // Either way the message from the result is shown and the spinner is hidden; only success
        // closes the screen.
        if (error == StructBase2.ResultCode.Success) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            toastHelper.show(msg);
        }

        mWait.hide();
    }
}
