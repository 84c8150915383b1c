/*
 * Runs the phone registration screen: the user requests a verification code for a phone number and
 * then submits phone, password and code, or starts a Weixin login instead. onClick checks the
 * fields and calls request() on StructVerifyCode or StructRegisterByPhone. The register result
 * comes back through onResult, which hides the spinner and passes success or failure, with the
 * caller's "callback_extras" bundle, to LoginUtil.dispatchLoginResult. A code request starts a
 * countdown held in countdown and advanced through handler. onCreate adds this activity as a
 * result listener on registerStruct and onDestroy removes it, so the two calls must stay paired.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructRegisterByPhone;
import tv.galsania.edu.art.struct.impl.StructVerifyCode;
import tv.galsania.edu.art.util.ErrorTip;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.WeixinLogin;
import tv.galsania.edu.art.widget.LoadingProgress;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, StructBase2.OnResultListener {

    @Bind(R.id.phone)
    EditText mPhone;

    @Bind(R.id.code)
    EditText mCode;

    @Bind(R.id.request_code)
    TextView mRequestCode;

    @Bind(R.id.password)
    EditText mPassword;

    @Bind(R.id.register)
    TextView mRegister;

    @Bind(R.id.tip)
    TextView mTip;

    @Bind(R.id.wait)
    LoadingProgress mWait;

    @Bind(R.id.protocol)
    CheckBox mProtocal;

    @Bind(R.id.line_code)
    View mLineCode;

    @Bind(R.id.login_weixin)
    View mLoginWeixin;

    private StructVerifyCode verifyCodeStruct = new StructVerifyCode();

    private StructRegisterByPhone registerStruct = new StructRegisterByPhone();

    /**
     * Set to 60 by startCountdown; onClick only sends a new code request while it is 0 or below.
     */
    int countdown;

    ErrorTip tipManager;

    // drives the verification code countdown on mRequestCode
    private Handler.Callback handlerCallback = new RegisterCountdownCallback(this);

    /**
     * Created with no Looper argument, so it uses the looper of the thread that constructs the
     * activity; onDestroy removes its pending messages.
     */
    Handler handler = new Handler(handlerCallback);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Group 0, item 0 is the pair that onOptionsItemSelected checks before it opens the login
        // screen.
        MenuItemCompat.setShowAsAction(menu.add(/* groupId */0, /* itemId */0, /* order */1,
                R.string.login), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        // Hands the incoming "callback" and "callback_extras" on to LoginActivity and forwards the
        // result target with FLAG_ACTIVITY_FORWARD_RESULT, then finishes so this screen leaves the
        // back stack.
        if (item.getGroupId() == 0 && item.getItemId() == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.putExtra("callback", (Parcelable)getIntent().getParcelableExtra("callback"));
            intent.putExtra("callback_extras", getIntent().getBundleExtra("callback_extras"));
            startActivity(intent);
            finish();
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.register);

        // tipManager must be bound to mTip here, before any click handler calls show or hide.
        tipManager = ServiceLocator.get(this, ErrorTip.class);
        tipManager.bind(mTip);

        mPhone.setVisibility(View.VISIBLE);
        mLineCode.setVisibility(View.VISIBLE);

        mPhone.requestFocus();

        mRequestCode.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mLoginWeixin.setOnClickListener(this);

        String section = getString(R.string.register_protocal);
        SpannableString ss = new SpannableString(section);
        // Both spans cover characters 7 through 12 of the register_protocal text, because end
        // index 13 is exclusive; a string shorter than 13 characters makes setSpan throw.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 7, 13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ProtocolClickSpan(this), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocal.setText(ss);
        mProtocal.setOnCheckedChangeListener(new ProtocolCheckedChangeListener(this));
        // LinkMovementMethod routes touches on the text to clickable spans such as the range set
        // above.
        mProtocal.setMovementMethod(LinkMovementMethod.getInstance());

        // event registration
        registerStruct.addOnResultListener(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void onDestroy() {
        tipManager.hide();
        // Dropping queued countdown messages keeps the callback from running against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        registerStruct.removeOnResultListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a spinner left showing when the user returns, for example after the Weixin branch
        // of onClick showed it.
        mWait.hide();
    }

    @Override
    public void onClick(View v) {
        // hide sipi
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // All the fields share one window, so mPhone's token hides the keyboard whichever view was
        // tapped.
        imm.hideSoftInputFromWindow(mPhone.getWindowToken(), 0);

        if (v == mRequestCode) {
            if (countdown <= 0) {
                tipManager.hide();

                CharSequence s = mPhone.getText();
                // Only the length is checked: a 10-character entry is rejected, and any entry of
                // 11 or more characters is accepted.
                if (s.length() < 11) {
                    tipManager.show(R.string.login_wrong_phone);
                    mPhone.requestFocus();
                    return;
                }

                verifyCodeStruct.setPhone(s.toString());
                verifyCodeStruct.request();

                // The countdown starts as soon as the request is sent, without waiting for its
                // outcome.
                startCountdown();

                tipManager.show(getString(R.string.register_code_sent));
                mCode.requestFocus();

                EventTracker.trackSendVerifyCode(this, LoginType.ByKeybord);
            }

        } else if (v == mRegister) {
            tipManager.hide();

            CharSequence s = mPhone.getText();
            // Fields are checked in the order phone, password, code, and the first empty one gets
            // the tip and the focus. Here the phone only needs to be non-empty, unlike the
            // 11-character check for a code request.
            if (s.length() == 0) {
                tipManager.show(R.string.login_wrong_phone);
                mPhone.requestFocus();
                return;
            }

            // s now holds the password, which is passed to setRegisterInfo below.
            s = mPassword.getText();
            if (s.length() == 0) {
                tipManager.show(R.string.login_pwd_empty);
                mPassword.requestFocus();
                return;
            }

            CharSequence code = mCode.getText();
            if (code.length() == 0) {
                tipManager.show(R.string.register_code_empty);
                mCode.requestFocus();
                return;
            }

            mWait.show();

            registerStruct.setRegisterInfo(mPhone.getText().toString(), s.toString(),
                    code.toString());
            registerStruct.request();

            EventTracker.trackRegister(this, LoginType.ByKeybord);

        } else if (v == mLoginWeixin) {
            mWait.show();
            WeixinLogin wl = new WeixinLogin(new RegisterWeixinCallback(this));
            wl.login(this);
        }
    }

    /**
     * Disables the request button and sends message 0 at once, so handlerCallback receives its
     * first message immediately.
     */
    private void startCountdown() {
        countdown = 60;
        mRequestCode.setEnabled(false);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String data) {
        mWait.hide();

        // Only a Success from registerStruct counts as a registration; any other result code shows
        // data as the tip text and is dispatched as a failure.
        if (struct == registerStruct && code == StructBase2.ResultCode.Success) {

            LoginUtil.dispatchLoginResult(this, LoginUtil.ILoginCallback.LoginType.TypeRegister, true, data, getIntent()
                    .getBundleExtra("callback_extras"));

        } else {

            tipManager.show(data);

            LoginUtil.dispatchLoginResult(this, LoginUtil.ILoginCallback.LoginType.TypeRegister, false, data, getIntent()
                    .getBundleExtra("callback_extras"));
        }

    }

}
