/*
 * Reuses the registration form to bind a phone number. The user first passes a captcha in a
 * dialog; on success, after a 1.5 second delay, an SMS code is requested for the entered phone
 * with the captcha token and the resend countdown starts. Submitting sends phone and code in the
 * bind request, whose result either opens the next screen and reports a TypeWeixin login success,
 * or shows the server message under the code or phone field. onDestroy releases the listeners
 * registered in onCreate, pending delayed work and the dialog.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import captcha.callback.CaptchaCallback;
import captcha.net.RequestCaptcha;

import yusi.R;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RegisterVerifyCode;
import yusi.network.impl.RequestBindPhone;
import yusi.ui.dialog.CaptchaDialog;
import media.util.LoginUtil;
import media.util.Logger;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends RegisterActivity implements CaptchaCallback, BaseRequest.ResultListener {

    @BindView(R.id.phone_error)
    TextView phoneError;

    /**
     * At most one dialog is held; showing a new one dismisses the old first.
     */
    private CaptchaDialog captchaDialog;

    RegisterVerifyCode smsRequest = new RegisterVerifyCode();

    /**
     * Created on captcha success; null before that and again after onDestroy.
     */
    Handler handler;

    RequestBindPhone bindPhoneRequest = new RequestBindPhone();

    RequestCaptcha captchaRequest = new RequestCaptcha();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPhoneRequest.addListener(this);
        captchaRequest.addListener(this);

        setTitleText("绑定手机号");
        etPassword.setHint("请输入新密码");
    }

    /**
     * 提交
     */
    @Override
    protected void submitRegistration() {
        // Both fields are checked after trimming, so input of only spaces counts as empty and
        // nothing is sent.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(BindPhoneActivity.this, getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            Toast.makeText(BindPhoneActivity.this, getString(R.string.empty_verify_code), Toast.LENGTH_SHORT).show();
            return;
        }

        // Dismissed in onResult, which runs for results of either registered request.
        progressDialog.show();

        bindPhoneRequest.setPhoneAndCode(phone.getText().toString().trim(), code.getText().toString().trim());

        bindPhoneRequest.load();
    }

    @Override
    public void showCaptchaDialog(String url) {
        // A captcha is only offered once a phone is entered, since its success leads straight to
        // an SMS request for that phone.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.empty_username), Toast.LENGTH_SHORT).show();
            return;
        }
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        }
        // Passes this as the captcha callback, so the dialog's outcome comes back to
        // onCaptchaSuccess or onCaptchaFailed.
        captchaDialog = new CaptchaDialog(this, R.style.dialog, this, captchaImageUrl);
        captchaDialog.show();
    }



    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        super.onResult(request, code, msg);
        // Dismissed for every result, captcha results included.
        progressDialog.dismiss();
        // The same handler also receives the captcha request's results (the base handles those);
        // only the bind request's failure takes the error branch.
        if (request == bindPhoneRequest &&
                code == BaseRequest.ResultCode.Success) {

            // On success the next screen starts first, then the result is reported with the
            // caller's callback_extras bundle.
            goToNextPage();

            LoginUtil.handleLoginResult(this, LoginUtil.ILoginCallback.LoginType.TypeWeixin, true,
                    msg, getIntent().getBundleExtra("callback_extras"));
        } else if (request == bindPhoneRequest) {

            // A message mentioning the verification code goes under the code field, anything else
            // under the phone field, and the other error view is hidden.
            if (msg.contains("验证码")) {
                verifError.setText(msg);
                verifError.setVisibility(View.VISIBLE);
                phoneError.setVisibility(View.INVISIBLE);
            } else {
                phoneError.setText(msg);
                phoneError.setVisibility(View.VISIBLE);
                verifError.setVisibility(View.INVISIBLE);
            }

            LoginUtil.handleLoginResult(this, LoginUtil.ILoginCallback.LoginType.TypeWeixin, false,
                    msg, getIntent().getBundleExtra("callback_extras"));
        }

    }

    private void goToNextPage() {
        Intent intent;
        // A user with no identity yet is sent to choose one; otherwise a LoginEvent is posted on
        // the default EventBus before MainActivity opens.
        if (!UserSession.getInstance().hasIdentity()) {
            intent = new Intent(this, ChooseIdentifyActivity.class);
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new MainActivity.LoginEvent());
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        bindPhoneRequest.removeListener(this);
        captchaRequest.removeListener(this);

        // Pending delayed runnables are removed before the reference is dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }
    }


    @Override
    public void onCaptchaSuccess() {
        try {
            // new Handler() binds to the calling thread's Looper and throws if it has none, which
            // the catch prints.
            handler = new Handler();
            // After 1500 ms the dialog is hidden, the countdown starts, the request button is
            // disabled and the SMS request goes out with the trimmed phone and captchaToken.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info("TTT", "验证成功！！");
                    if (captchaDialog != null) {
                        captchaDialog.hide();
                    }
                    countDownTimer.start();
                    requestCode.setEnabled(false);
                    smsRequest.setPhone(phone.getText().toString().trim());
                    smsRequest.setAuthCode(captchaToken);
                    smsRequest.load();
                }
            }, 1500);
            Toast.makeText(this, getString(R.string.captcha_ok), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCaptchaFailed() {
        if (captchaDialog != null) {
            // Hidden rather than dismissed; showCaptchaDialog dismisses it before making a new
            // one.
            captchaDialog.hide();
        }
        Toast.makeText(this, getString(R.string.captcha_error), Toast.LENGTH_SHORT).show();
    }


}
