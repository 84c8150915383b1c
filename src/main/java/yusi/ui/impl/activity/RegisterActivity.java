/*
 * Registers a new account by phone, or binds a phone number when launched with action "bind".
 * Requesting an SMS code is a chain. The phone check in onClick sends captchaRequest, and its
 * success in onResult opens CaptchaDialog. onCaptchaSuccess then sends verifCodeRequest with the
 * phone and a token hashed by md5, while a 60-second countdown disables the button.
 * submitRegistration validates the form and sends registerRequest; its result in onResult either
 * enters the app through enterMainOrIdentify or shows the error. captchaToken, verifyDialog and
 * countDownTimer are state shared across these callbacks.
 */
package yusi.ui.impl.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestRegisterByPhone;
import yusi.network.impl.RequsetVerifCode;
import yusi.statistics.StatisticHelper;
import yusi.ui.dialog.CaptchaDialog;
import yusi.ui.widget.MaskTextView;
import media.util.LoginUtil;
import media.util.Logger;

public class RegisterActivity extends EventBusActivity implements CaptchaCallback, BaseRequest.ResultListener {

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
     * Created in showCaptchaDialog for each invite_id, replacing any earlier dialog.
     */
    private CaptchaDialog verifyDialog;
    private boolean passwordVisible = false;

    ProgressDialog progressDialog;
    CountDownTimer countDownTimer;
    Handler handler;

    RequsetVerifCode verifCodeRequest = new RequsetVerifCode();
    RequestRegisterByPhone registerRequest = new RequestRegisterByPhone();
    RequestCaptcha captchaRequest = new RequestCaptcha();
    /**
     * Set from the captcha response and read when the code request is sent; empty until a
     * successful captcha result arrives.
     */
    public String captchaToken = "";
    public String captchaImageUrl = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or different "action" extra means plain registration. "bind" configures
        // registerRequest with setBlindWeixin(true) and the intent's "openid" and "unionid"
        // extras.
        if (null == getIntent().getStringExtra("action") || !getIntent().getStringExtra("action").equals("bind")) {
            setTitleText("注册");
        } else {
            setTitleText("绑定手机号");
            registerRequest.setBlindWeixin(true);
            registerRequest.setOpenid(getIntent().getStringExtra("openid"));
            registerRequest.setUnionid(getIntent().getStringExtra("unionid"));
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.registering));
        // Counts 60 s in 1 s steps and shows the whole seconds left; for example, 42900 ms shows
        // "42S". onFinish re-enables the code button that onCaptchaSuccess disabled.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestCode.setTextColor(0xffffffff);
                requestCode.setText(millisUntilFinished / 1000 + "S");

            }

            @Override
            public void onFinish() {
                requestCode.setTextColor(0xff000000);
                requestCode.setText(getString(R.string.get_verify_code_agin));
                requestCode.setEnabled(true);
            }
        };
        // Only these two requests report to onResult; the outcome of verifCodeRequest is not
        // observed here.
        registerRequest.addListener(this);
        captchaRequest.addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        countDownTimer.cancel();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != verifyDialog) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
        registerRequest.removeListener(this);
        captchaRequest.removeListener(this);
    }

    @OnClick({R.id.bt_go, R.id.register_ib_eye, R.id.request_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_go:
                submitRegistration();
                break;
            case R.id.register_ib_eye:
                togglePasswordVisibility();
                break;
            // Requesting a code needs a non-blank phone made of 1, a digit from 3 to 9, then nine
            // digits. This is looser than the check in submitRegistration: "19912345678" passes
            // here but not there. On success it sends captchaRequest, and the flow continues in
            // onResult.
            case R.id.request_code:
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!phone.getText().toString().matches("[1]([3-9])[0-9]{9}")) {
                    Toast.makeText(this, getString(R.string.woring_phone_number), Toast.LENGTH_SHORT).show();
                    return;
                }
                captchaRequest.load();
                break;
        }

    }

    /**
     * Swaps the eye icon and switches the password field between plain and masked text;
     * passwordVisible tracks which state is shown.
     */
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            // 切换到可见状态
            ibEye.setImageResource(R.drawable.ic_eye);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // Putting the selection at the end after the input type changes lets typing continue
            // after the last character.
            Editable etable = etPassword.getText();
            Selection.setSelection(etable, etable.length());
            passwordVisible = !passwordVisible;
        } else {
            // 切换到隐藏状态
            ibEye.setImageResource(R.drawable.ic_eye_off);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            Editable etable = etPassword.getText();
            Selection.setSelection(etable, etable.length());
            passwordVisible = !passwordVisible;
        }
    }

    protected void submitRegistration() {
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
        // Accepts 11-digit numbers starting 13x, 145, 147, 15x except 154, 176 to 178 or 18x, plus
        // 1700, 1705 and 1709 followed by seven digits. For example, "15412345678" is rejected.
        if (!phone.getText().toString().matches("(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7}")) {
            Toast.makeText(this, getString(R.string.woring_phone_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // onResult dismisses this dialog first, whatever the outcome.
        progressDialog.show();

        registerRequest.setCredentials(phone.getText().toString().trim(), etPassword.getText().toString().trim(), code.getText().toString().trim());
        registerRequest.load();
    }

    /**
     * 获取验证码时弹出图形验证码的dialog
     */
    public void showCaptchaDialog(String invite_id) {
        // Repeats the phone checks from submitRegistration before showing the dialog. This
        // activity is passed both as context and as the CaptchaCallback that receives
        // onCaptchaSuccess or onCaptchaError.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
            return;
        }
        //判断是否为手机号
        if (!phone.getText().toString().matches("(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7}")) {
            Toast.makeText(this, getString(R.string.woring_phone_number), Toast.LENGTH_SHORT).show();
            return;

        }

        if (verifyDialog != null) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
        if (verifyDialog == null) {
            verifyDialog = new CaptchaDialog(this, R.style.dialog, this, invite_id);
        }

        verifyDialog.show();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String error) {
        progressDialog.dismiss();
        // A successful registration records the statistic and opens the next screen, then reports
        // success to LoginUtil with the intent's "callback_extras" bundle.
        if (request == registerRequest && resultCode == BaseRequest.ResultCode.Success) {
            StatisticHelper.registerSucceed(this);
            enterMainOrIdentify();
            LoginUtil.handleLoginResult(RegisterActivity.this, LoginUtil.ILoginCallback.LoginType.TypeRegister, true, error, getIntent().getBundleExtra("callback_extras"));
        } else {
            // 注册时获取验证码
            if (request == captchaRequest) {
                // A failed captcha request, or one with an empty returnMsg, shows nothing.
                if (resultCode == BaseRequest.ResultCode.Success) {
                    RequestCaptcha.StructBean response = captchaRequest.getData();
                    Logger.error("TTT", "data : " + response.returnCode + "   " + response.returnImg);

                    if (!response.returnMsg.isEmpty()) {
                        // The token is the md5 hex of returnMsg followed by a fixed suffix;
                        // onCaptchaSuccess later sends it with the code request.
                        captchaToken = md5(response.returnMsg + "YOUR_CAPTCHA_SALT");
                        captchaImageUrl = response.returnImg;
                        showCaptchaDialog(response.returnImg);
                    }
                }
            } else {
                // Reached for any registerRequest result other than Success, since only it and
                // captchaRequest are observed. The error is shown inline and as a toast, and
                // reported to LoginUtil as a failure.
                verifError.setText(error);
                verifError.setVisibility(View.VISIBLE);
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                LoginUtil.handleLoginResult(RegisterActivity.this, LoginUtil.ILoginCallback.LoginType.TypeRegister, false, error, getIntent().getBundleExtra("callback_extras"));
            }
        }
    }

    //获取验证码加密
    public String md5(String string) {
        // Hashes the UTF-8 bytes and renders each of the 16 digest bytes as two lowercase hex
        // digits, giving 32 characters. b & 0xFF turns a signed byte into 0 to 255, so byte -1
        // becomes 255 and prints "ff". Byte 10 prints "a", so a leading "0" is added to make "0a".
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


    /**
     * Posts a MainActivity.LoginEvent through EventBus.getDefault(). It then opens MainActivity when the
     * session has an identity, and ChooseIdentifyActivity otherwise.
     */
    private void enterMainOrIdentify() {
        de.greenrobot.event.EventBus.getDefault().post(new MainActivity.LoginEvent());
        if (UserSession.getInstance().hasIdentity()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, ChooseIdentifyActivity.class));
        }
    }

    @Override
    public void onCaptchaSuccess() {
        try {
            //验证成功后延迟1.5s dialogDismiss，并发送请求获取验证码
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info("TTT", "验证成功！！");
                    if (verifyDialog != null) {
                        verifyDialog.hide();
                    }
                    // The countdown's onFinish is what re-enables requestCode.
                    countDownTimer.start();
                    requestCode.setEnabled(false);

                    verifCodeRequest.setPhone(phone.getText().toString().trim());
                    verifCodeRequest.setAuthCode(captchaToken);
                    verifCodeRequest.load();
                }
            }, 1500);
            Toast.makeText(this, getString(R.string.captcha_ok), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCaptchaFailed() {
        // hide keeps the dialog instance until showCaptchaDialog replaces it.
        if (verifyDialog != null)
            verifyDialog.hide();
        Toast.makeText(this, getString(R.string.captcha_error), Toast.LENGTH_SHORT).show();
    }

}
