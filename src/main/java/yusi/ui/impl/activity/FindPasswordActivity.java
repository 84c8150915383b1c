/*
 * Runs the password-reset screen. The user enters a phone number, passes an image captcha,
 * requests a verification code, then submits a new password together with that code. Tapping the
 * code button loads a captcha, and onResult derives captchaKey from it and opens a CaptchaDialog.
 * When the dialog reports success, a delayed task starts a 60-second countdown on the button and
 * sends the phone number and captchaKey through verifyCodeRequest. Submitting checks the three
 * fields and sends them through findPassRequest, whose result either closes the screen or shows
 * the server message below the form.
 */
package yusi.ui.impl.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import captcha.callback.CaptchaCallback;
import captcha.net.RequestCaptcha;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestFindPass;
import yusi.network.impl.RequsetVerifCode;
import yusi.ui.base.BaseActivity;
import yusi.ui.dialog.CaptchaDialog;
import yusi.ui.widget.MaskTextView;
import media.util.Logger;

/**
 * A single onResult callback receives results from both captchaRequest and findPassRequest.
 * CaptchaDialog reports back through onCaptchaSuccess and onCaptchaFailed.
 */
public class FindPasswordActivity extends BaseActivity implements CaptchaCallback, BaseRequest.ResultListener {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.request_code)
    MaskTextView requestCode;
    @BindView(R.id.bt_go)
    Button btGo;
    @BindView(R.id.register_ib_eye)
    ImageButton ibEye;
    @BindView(R.id.verification_error)
    TextView verifError;
    /**
     * Records which input type etPassword currently has. togglePasswordVisibility flips it after
     * every switch.
     */
    private boolean passwordVisible = false;
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate, started only after a captcha succeeds, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Loaded from the delayed task in onCaptchaSuccess with the phone number and captchaKey.
     */
    RequsetVerifCode verifyCodeRequest = new RequsetVerifCode();
    RequestFindPass findPassRequest = new RequestFindPass();
    RequestCaptcha captchaRequest = new RequestCaptcha();
    private CaptchaDialog captchaDialog;
    /**
     * Starts empty. It is replaced by the MD5 hex of the captcha message each time a captcha with
     * a non-empty message loads, and it is sent as the auth code of the verification request.
     */
    private String captchaKey = "";

    @Override
    protected int getContentLayoutId() {
        // Uses the registration layout. onCreate then changes the title, the button background and
        // the password hint to fit password reset.
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("找回密码");
        btGo.setBackgroundResource(R.drawable.bg_find_password_btn);
        etPassword.setHint("请输入新密码");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在修改...");
        // Runs for 60000 ms and ticks every 1000 ms. onTick shows whole seconds left: 59999 ms /
        // 1000 = 59, which displays "59S".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestCode.setTextColor(Color.WHITE);
                requestCode.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // Restores the idle look and re-enables the button that onCaptchaSuccess disabled,
                // so a new code can be requested.
                requestCode.setTextColor(Color.BLACK);
                requestCode.setText(getString(R.string.get_verify_code_agin));
                requestCode.setEnabled(true);
            }
        };

        // Both registrations route results to onResult, which tells them apart by the request
        // instance. onDestroy removes both so no result arrives after the screen is gone.
        findPassRequest.addListener(this);
        captchaRequest.addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer update the views of a destroyed
        // activity.
        countDownTimer.cancel();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        findPassRequest.removeListener(this);

        if (handler != null) {
            // Passing null drops every pending message and callback, including the 1500 ms task
            // from onCaptchaSuccess, so that task cannot start the timer or send a request after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (captchaDialog != null) {
            // Dismisses the dialog window together with its activity and drops the reference.
            captchaDialog.dismiss();
            captchaDialog = null;
        }

        captchaRequest.removeListener(this);
    }

    /**
     * One handler serves three views. The generated binding forwards each of their clicks here.
     */
    @OnClick({R.id.bt_go, R.id.register_ib_eye, R.id.request_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_go:
                submitResetPassword();
                break;
            case R.id.register_ib_eye:
                togglePasswordVisibility();
                break;
            case R.id.request_code:

                // A phone number is required before a captcha is loaded. The text is trimmed
                // first, so a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
                    return;
                }
                // This only loads a captcha. The verification code is requested later, after the
                // captcha dialog reports success.
                captchaRequest.load();
                break;
        }
    }

    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            ibEye.setImageResource(R.drawable.ic_eye);
            // Shows the password as plain text. Setting the selection to the text length
            // afterwards puts the cursor at the end of what was already typed.
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            Editable etext = etPassword.getText();
            Selection.setSelection(etext, etext.length());
            passwordVisible = !passwordVisible;
        } else {
            ibEye.setImageResource(R.drawable.ic_eye_off);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etext = etPassword.getText();
            Selection.setSelection(etext, etext.length());
            passwordVisible = !passwordVisible;
        }
    }

    private void submitResetPassword() {
        // Fields are checked in the order phone, password, code. The first one that is empty after
        // trimming shows its toast and returns, so nothing is sent.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.empty_pass), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.empty_verify_code), Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays visible until onResult dismisses it.
        progressDialog.show();
        // All three values are trimmed, so leading or trailing spaces in the new password are not
        // sent.
        findPassRequest.setCredentials(phone.getText().toString().trim(), etPassword.getText().toString().trim(), code.getText().toString().trim());
        findPassRequest.load();
    }

    public void showCaptchaDialog(String imgPath) {
        // Checks the phone field again at display time. If it is empty, no dialog opens even
        // though the captcha has loaded.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismisses any earlier dialog before the new one takes its place, so at most one captcha
        // dialog is open.
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        }
        captchaDialog = new CaptchaDialog(this, R.style.dialog, this, imgPath);
        captchaDialog.show();
    }

    @Override
    public void onResult(BaseRequest version, BaseRequest.ResultCode retCode, String msg) {
        // Runs for every result, captcha loads included, and then branches on which request
        // answered.
        progressDialog.dismiss();
        if (version == captchaRequest) {
            if (retCode == BaseRequest.ResultCode.Success) {
                RequestCaptcha.StructBean s = captchaRequest.getData();
                Logger.e("TTT", "data : " + s.returnMsg + "  " + s.returnCode + "   " + s.returnImg);
                // A captcha with an empty returnMsg leaves captchaKey unchanged and opens no
                // dialog.
                if (!s.returnMsg.isEmpty()) {
                    // The key is the lowercase hex MD5 of the returned message followed by a fixed
                    // suffix, computed by md5 below.
                    captchaKey = md5(s.returnMsg + "YOUR_CAPTCHA_SALT");
                    Logger.e("TTT", "data2 : " + captchaKey);
                    showCaptchaDialog(s.returnImg);
                }
            }
        } else {
            // Any result that is not from captchaRequest is handled as the reset outcome. Success
            // closes the screen; failure shows the server message in verifError.
            if (retCode == BaseRequest.ResultCode.Success) {
                Toast.makeText(this, getString(R.string.reset_pass_secss), Toast.LENGTH_SHORT).show();
                verifError.setVisibility(View.GONE);
                this.finish();
            } else {
                verifError.setVisibility(View.VISIBLE);
                verifError.setText(msg);
            }
        }
    }

    //MD5转换
    public String md5(String text) {
        // Returns the MD5 digest of the UTF-8 bytes of text as 32 lowercase hex characters. The
        // platform must support both MD5 and UTF-8, so the two checked exceptions are only
        // rethrown unchecked.
        MessageDigest digest = null;
        byte[] digestBytes = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digestBytes = digest.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hexStringBuilder = new StringBuilder(digestBytes.length * 2);
        for (byte digestByte : digestBytes) {
            // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and is written as
            // "ff".
            int value = digestByte & 0xFF;
            // toHexString drops leading zeros, so values below 0x10 get a "0" first. For example,
            // 10 becomes "0a", which keeps every byte at two digits.
            if (value < 0x10) {
                hexStringBuilder.append("0");
            }
            hexStringBuilder.append(Integer.toHexString(value));
        }
        return hexStringBuilder.toString();
    }

    /**
     * Created in onCaptchaSuccess and cleared in onDestroy. It is kept as a field so pending tasks
     * can be removed.
     */
    Handler handler;

    @Override
    public void onCaptchaSuccess() {
        try {
            // A Handler created here posts to the current thread's looper. The success toast shows
            // at once, and the follow-up work runs 1500 ms later.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Logger.debug("TTT", "验证成功！！");
                    // Hides the dialog instead of dismissing it. The object is still dismissed
                    // later by showCaptchaDialog or onDestroy.
                    if (captchaDialog != null)
                        captchaDialog.hide();
                    // Starting the countdown and disabling the button blocks another request until
                    // onFinish re-enables it.
                    countDownTimer.start();
                    requestCode.setEnabled(false);
                    verifyCodeRequest.setPhone(phone.getText().toString().trim());
                    // The auth code is the captchaKey from the most recent captcha load.
                    verifyCodeRequest.setAuthCode(captchaKey);
                    verifyCodeRequest.load();
                }
            }, 1500);
            Toast.makeText(this, getString(R.string.captcha_ok), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCaptchaFailed() {
        // Only hides the dialog and shows a toast. The code button stays enabled, so the user can
        // load a new captcha.
        if (captchaDialog != null)
            captchaDialog.hide();
        Toast.makeText(this, getString(R.string.captcha_error), Toast.LENGTH_SHORT).show();
    }
}
