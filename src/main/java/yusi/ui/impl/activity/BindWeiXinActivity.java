/*
 * Lets a user register with a phone number, password and SMS code or, when started with action
 * "bind", attach a phone to the account named by the openid and unionid extras. Getting an SMS
 * code is a chain of steps. The phone is checked, then a captcha request loads. Its returned
 * message is salted and hashed into signedCaptchaToken, and a CaptchaDialog is shown. Only after
 * the dialog reports success is the SMS request sent with that token, while a 60-second countdown
 * locks the button. Registration and captcha results both arrive in onResult, which tells them
 * apart by the request object.
 */
package yusi.ui.impl.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestRegisterByPhone;
import yusi.network.impl.RequsetVerifCode;
import yusi.ui.dialog.CaptchaDialog;
import yusi.ui.widget.MaskTextView;
import media.util.LoginUtil;
import media.util.Logger;

/**
 * Acts as the CaptchaCallback handed to CaptchaDialog and as the result listener of
 * registerRequest and captchaRequest. Both listeners are added in onCreate and removed in
 * onDestroy.
 */
public class BindWeiXinActivity extends EventBusActivity  implements CaptchaCallback, BaseRequest.ResultListener {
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
    @BindView(R.id.phone_error)
    TextView phoneError;
    ProgressDialog progressDialog;
    /**
     * True while the password is shown in plain text; flipped at the end of every
     * togglePasswordVisibility call.
     */
    private boolean passwordVisible = false;
    /**
     * Sends the SMS code request; it is loaded only from the delayed runnable in onCaptchaSuccess.
     */
    RequsetVerifCode verifCodeRequest = new RequsetVerifCode();
    RequestRegisterByPhone registerRequest = new RequestRegisterByPhone();
    CountDownTimer countDownTimer;
    RequestCaptcha captchaRequest = new RequestCaptcha();
    private CaptchaDialog captchaDialog;
    /**
     * Created on captcha success to delay the SMS request, and kept so onDestroy can drop a
     * runnable that has not run yet.
     */
    Handler handler;
    /**
     * MD5 of the captcha response message plus a fixed salt, sent as the auth code of the SMS
     * request. It stays empty until a captcha result with a non-empty message arrives.
     */
    public String signedCaptchaToken = "";
    public String captchaImageUrl = "";
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bindwx;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact extra "bind" switches to binding mode; a missing or different action
        // leaves registerRequest in plain registration mode.
        if(getIntent().getStringExtra("action") !=null && getIntent().getStringExtra("action").equals("bind")){
            setTitleText("绑定手机号");
            registerRequest.setBlindWeixin(true);
            String openid = getIntent().getStringExtra("openid");
            String unionid = getIntent().getStringExtra("unionid");
            registerRequest.setOpenid(openid);
            registerRequest.setUnionid(unionid);
        }else{
            setTitleText("注册");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.registering));
        // Runs 60 s with a tick each second. onTick shows whole seconds left, so 58999 ms
        // remaining gives 58999 / 1000 = 58 and the label "58S". onFinish restores the label and
        // re-enables the button that onCaptchaSuccess disabled.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestCode.setTextColor(Color.WHITE);
                requestCode.setText(millisUntilFinished / 1000 + "S");
            }
            @Override
            public void onFinish() {
                requestCode.setTextColor(Color.BLACK);
                requestCode.setText(getString(R.string.get_verify_code_agin));
                requestCode.setEnabled(true);
            }
        };

        registerRequest.addListener(this);
        captchaRequest.addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick from writing to the label after the activity is gone.
        countDownTimer.cancel();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Clearing all callbacks drops the 1.5 s runnable posted by onCaptchaSuccess if it is
        // still pending, so no SMS request goes out after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }
        // Removing the listeners keeps late network results from reaching onResult on a destroyed
        // activity.
        registerRequest.removeListener(this);
        captchaRequest.removeListener(this);

    }
    @OnClick({R.id.register_ib_eye, R.id.request_code, R.id.bt_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_ib_eye:      //点击眼睛按钮，切换密码是否可以显示
                togglePasswordVisibility();
                break;
            case R.id.request_code:         //获取手机验证码
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The whole untrimmed text must match one of two 11-digit forms. The first is 13x,
                // 145 or 147, 15 with a digit other than 4, 176 to 178, or 18x, followed by 8
                // digits. The second is 1700, 1705 or 1709 followed by 7 digits. For example
                // 13812345678 matches, while 15412345678 and a number with a leading space do not.
                if (!phone.getText().toString().matches("(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7}")) {
                    Toast.makeText(this, getString(R.string.woring_phone_number), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only starts the captcha step; the SMS code is requested later from
                // onCaptchaSuccess.
                captchaRequest.load();
                break;
            case R.id.bt_go:                //提交信息，注册
                submitRegistration();
                break;
        }
    }
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            ibEye.setImageResource(R.drawable.ic_eye);
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            Editable editable = etPassword.getText();
            Selection.setSelection(editable, editable.length());
        } else {
            ibEye.setImageResource(R.drawable.ic_eye_off);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable editable = etPassword.getText();
            Selection.setSelection(editable, editable.length());
        }
        passwordVisible = !passwordVisible;
    }
    /**
     * Checks run in the order phone, password, code, phone format, and the first failure shows a
     * toast and stops. On success the progress dialog stays up until onResult dismisses it.
     */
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
        if (!phone.getText().toString().matches("(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7}")) {
            Toast.makeText(this, getString(R.string.woring_phone_number), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Trimmed values are sent, while the format check above ran on the untrimmed phone text.
        registerRequest.setCredentials(phone.getText().toString().trim(), etPassword.getText().toString().trim(), code.getText().toString().trim());
        registerRequest.load();
    }
    /**
     * Runs from the captcha result and checks the phone again, since the field may have changed
     * while the request was loading.
     */
    public void showCaptchaDialog(String captcha_url) {
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!phone.getText().toString().matches("(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7}")) {
            Toast.makeText(this, getString(R.string.woring_phone_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismissing the previous dialog keeps only one captcha dialog on screen when codes are
        // requested repeatedly.
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        }
        captchaDialog = new CaptchaDialog(this, R.style.dialog, this, captcha_url);
        captchaDialog.show();
    }
    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        // Dismissed for every result, including captcha results that arrive when the dialog was
        // never shown.
        progressDialog.dismiss();
        // A successful registration first opens the next screen, then reports success through
        // LoginUtil with the caller's callback_extras bundle.
        if (request == registerRequest && code == BaseRequest.ResultCode.Success) {
            navigateAfterLogin();
            LoginUtil.handleLoginResult(this, LoginUtil.ILoginCallback.LoginType.TypeRegister, true, msg, getIntent().getBundleExtra("callback_extras"));
        } else if (request == captchaRequest) {
            // A failed captcha request shows no dialog and no message, and the request-code button
            // stays enabled.
            if (code == BaseRequest.ResultCode.Success) {
                RequestCaptcha.StructBean data = captchaRequest.getData();
                Logger.e("TTT","data : "+data.returnMsg+"  "+data.returnCode+"   "+data.returnImg);
                // An empty message skips signing and the dialog, so the user sees nothing and can
                // tap again.
                if(!data.returnMsg.isEmpty()){
                    // 返回信息加盐后取MD5，作为请求短信验证码的签名
                    String data2 = data.returnMsg+"YOUR_CAPTCHA_SALT";
                    // The message m becomes md5Hex(m + salt), a 32-character lowercase hex string.
                    signedCaptchaToken = md5Hex(data2);
                    Logger.e("TTT","data2 : "+signedCaptchaToken);
                    captchaImageUrl = data.returnImg;
                    showCaptchaDialog( data.returnImg);
                }
            }
        } else {
            // Any other outcome, mainly a failed registration, is routed by its text. Messages
            // mentioning a verification code go under the code field and everything else under the
            // phone field, and the other error view is hidden.
            if (msg.contains("验证码")) {
                verifError.setText(msg + "，请重试！");
                verifError.setVisibility(View.VISIBLE);
                phoneError.setVisibility(View.INVISIBLE);
            } else {
                verifError.setVisibility(View.INVISIBLE);
                phoneError.setVisibility(View.VISIBLE);
                phoneError.setText(msg);
            }
            LoginUtil.handleLoginResult(this, LoginUtil.ILoginCallback.LoginType.TypeRegister, false, msg, getIntent().getBundleExtra("callback_extras"));
        }
    }
    /**
     * Hashes the UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex
     * digits. A missing algorithm or charset is rethrown as an unchecked exception.
     */
    public String md5Hex(String data) {
        byte[] digester = null;
        try {
            digester = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        final StringBuilder hash = new StringBuilder(digester.length * 2);

        for (final byte b : digester) {
            // Masking maps the signed byte to 0..255, so -1 becomes 255 and prints as "ff" rather
            // than a sign-extended value.
            final int ub = b & 0xFF;
            // Values below 16 need a leading zero to keep two digits per byte, so 10 gives "0a"
            // rather than "a".
            if (ub < 16) {
                hash.append("0");
            }
            hash.append(Integer.toHexString(ub));
        }

        return hash.toString();
    }
    /**
     * Users with an identity go to MainActivity and a LoginEvent is posted on the default
     * EventBus. Everyone else is sent to ChooseIdentifyActivity.
     */
    private void navigateAfterLogin() {
        if (UserSession.getInstance().hasIdentity()) {
            de.greenrobot.event.EventBus.getDefault().post(new MainActivity.LoginEvent());
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, ChooseIdentifyActivity.class));
        }
    }
    @Override
    public void onCaptchaSuccess() {
        // The toast appears at once, while hiding the dialog and sending the SMS request wait 1.5
        // s on the handler.
        try {
            handler =  new Handler();
            Runnable r=new Runnable(){
                public void run() {
                    Logger.debug("TTT","验证成功！！");
                    if (captchaDialog != null) {
                        captchaDialog.hide();
                    }
                    // Starting the countdown and disabling the button together block new requests
                    // for 60 s, until onFinish re-enables it.
                    countDownTimer.start();
                    requestCode.setEnabled(false);
                    verifCodeRequest.setPhone(phone.getText().toString().trim());
                    // Sends the token from the latest captcha result with the current phone text.
                    verifCodeRequest.setAuthCode(signedCaptchaToken);
                    verifCodeRequest.load();
                }
            };
            handler.postDelayed(r, 1500);
            Toast.makeText(this, getString(R.string.captcha_ok), Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onCaptchaFailed() {
        // Only hides the dialog; the button stays enabled, so the user can request a new captcha.
        if (captchaDialog != null) {
            captchaDialog.hide();
        }
        Toast.makeText(this, getString(R.string.captcha_error), Toast.LENGTH_SHORT).show();
    }
}
