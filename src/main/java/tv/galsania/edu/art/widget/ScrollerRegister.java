/*
 * Registration page for the horizontal scroller, with phone, password and verification-code fields
 * and buttons to send a code and to register. As on the login page, fields start as TYPE_NULL and
 * get a real input type and the soft keyboard on click. Problems show as a tip that fades in above
 * the field and fades out after 5 s. Sending a code checks the phone, requests a code, starts a 60
 * s countdown on countdownHandler and moves focus to the code field. submitRegister checks every
 * field, including whether the username check reported an error, before sending the register
 * request.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;
import tv.galsania.edu.art.util.ViewUtils;
import tv.galsania.edu.art.service.HttpServer;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructCheckUsername;
import tv.galsania.edu.art.struct.impl.StructRegisterByPhone;
import tv.galsania.edu.art.struct.impl.StructVerifyCode;

public class ScrollerRegister extends BaseScroller implements View.OnClickListener {
    ImageView logoView;
    EditText phoneInput;
    EditText passwordInput;
    EditText verifyCodeInput;
    TextView registerButton;
    TextView sendCodeButton;
    LoadingView loadingView;
    View formContent;
    TextView tipText;

    /**
     * Set to 60 each time a code is requested, just before message 0 is sent to countdownHandler.
     */
    int countdownSeconds;

    /**
     * All three requests report to resultListener, added on attach and removed on detach.
     * checkUsernameRequest's error state is read both in submitRegister and in the send-code
     * click.
     */
    StructRegisterByPhone registerRequest;
    private StructVerifyCode verifyCodeRequest;
    StructCheckUsername checkUsernameRequest;

    private ResultListener resultListener;
    private Runnable hideTipTask;
    private TextWatcher inputWatcher;
    private TextView.OnEditorActionListener editorActionListener;
    private OnFocusChangeListener focusListener;
    Handler countdownHandler;

    public ScrollerRegister(Context context) {
        this(context, null);
    }

    public ScrollerRegister(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Listeners, tasks and the countdown handler are made before init, which registers
     * focusListener and inputWatcher on the fields.
     */
    public ScrollerRegister(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        registerRequest = new StructRegisterByPhone();
        verifyCodeRequest = new StructVerifyCode();
        checkUsernameRequest = new StructCheckUsername();

        resultListener = new RegisterResultCallback(this);
        hideTipTask = new RegisterHideTipTask(this);
        inputWatcher = new RegisterInputWatcher(this);
        editorActionListener = new RegisterEditorActionHandler(this);
        focusListener = new RegisterFocusListener(this);
        countdownHandler = new CountdownHandler(this);

        init(context);
    }

    private void init(Context context) {
        View view = inflate(getContext(), R.layout.layout_register_pop, this);
        logoView = (ImageView) view.findViewById(R.id.logo);
        phoneInput = (EditText) view.findViewById(R.id.registerPhoneInput);
        passwordInput = (EditText) view.findViewById(R.id.registerPasswordInput);
        verifyCodeInput = (EditText) view.findViewById(R.id.verifyCodeInput);
        registerButton = (TextView) view.findViewById(R.id.registerButton);
        sendCodeButton = (TextView) view.findViewById(R.id.sendCodeButton);
        loadingView = (LoadingView) view.findViewById(R.id.login_loading);
        formContent = view.findViewById(R.id.form);
        tipText = (TextView) view.findViewById(R.id.inputTip);

        // The tip stays VISIBLE at alpha 0, so it has a measured height and is shown by fading.
        tipText.setVisibility(VISIBLE);
        ViewCompat.setAlpha(tipText, 0.0F);
        // TYPE_NULL keeps the soft keyboard closed until a field is clicked.
        phoneInput.setInputType(InputType.TYPE_NULL);
        passwordInput.setInputType(InputType.TYPE_NULL);
        verifyCodeInput.setInputType(InputType.TYPE_NULL);
        phoneInput.setOnClickListener(this);
        passwordInput.setOnClickListener(this);
        verifyCodeInput.setOnClickListener(this);
        // One focus listener serves all three fields.
        phoneInput.setOnFocusChangeListener(focusListener);
        passwordInput.setOnFocusChangeListener(focusListener);
        verifyCodeInput.setOnFocusChangeListener(focusListener);
        phoneInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
        verifyCodeInput.addTextChangedListener(inputWatcher);
        registerButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    private void showTipFromResource(View anchor, int resId) {
        showTip(anchor, getResources().getString(resId));
    }

    void showTip(View anchor, String tip) {
        ViewCompat.setAlpha(tipText, 0.0F);
        // The tip's bottom is placed on the anchor's top; for example, an anchor top of 300 and a
        // tip height of 40 give a y of 260.
        ViewCompat.setY(tipText, (float) (anchor.getTop() - tipText.getMeasuredHeight()));
        tipText.setText(tip);
        ViewCompat.animate(tipText).alpha(1.0F).setDuration(500).start();
        tipText.removeCallbacks(hideTipTask);
        // Each call restarts the 5 s timer that hides the tip.
        tipText.postDelayed(hideTipTask, 5000);
    }

    final void hideTip() {
        // Fades the tip out without clearing its text.
        ViewCompat.animate(tipText).alpha(0.0F).setDuration(500).start();
    }

    final void submitRegister() {
        String username = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        String verifyCode = verifyCodeInput.getText().toString();

        // The first failing check shows its tip and focuses its field. The order is: empty phone,
        // phone not 11 characters, an error from the username check, empty password, password
        // outside 6 to 16 characters, and last an empty code. Unlike the send-code click, this
        // does not check the phone's first digit.
        if (username.isEmpty()) {
            showTipFromResource(phoneInput, R.string.login_toast_no_account);
            phoneInput.requestFocus();
        } else if (username.length() != 11) {
            showTipFromResource(phoneInput, R.string.register_toast_username_invalid);
            phoneInput.requestFocus();
        } else if (checkUsernameRequest.isResultError()) {
            showTipFromResource(phoneInput, R.string.register_toast_username_exists);
            phoneInput.requestFocus();
        } else if (password.isEmpty()) {
            showTipFromResource(passwordInput, R.string.login_toast_no_password);
            passwordInput.requestFocus();
        } else if (password.length() < 6 || password.length() > 16) {
            showTipFromResource(passwordInput, R.string.login_toast_password_invalid);
            passwordInput.requestFocus();
        } else {
            if (verifyCode.isEmpty()) {
                showTipFromResource(verifyCodeInput, R.string.login_toast_no_verify_code);
                verifyCodeInput.requestFocus();
            } else {
                // All checks passed: the request is sent and the loading view shown, while the
                // form stays visible.
                registerRequest.setRegisterInfo(username, password, verifyCode);
                registerRequest.request();

                loadingView.setLoading(R.string.register_submit_tip);
                EventTracker.trackRegister(getContext(), LoginType.ByKeybord);
            }
        }
    }

    @Override
    protected int computePageWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Page width is the display width less a page divider and the register indicator; for
        // example, 1920 − 100 − 60 = 1760.
        return windowManager.getDefaultDisplay().getWidth()
                - getResources().getDimensionPixelOffset(R.dimen.page_divider_width)
                - getResources().getDimensionPixelOffset(R.dimen.register_indicator_width);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The logo is loaded and all three result listeners are added on each attach.
        HttpServer.setRegisterImage(getContext(), logoView);

        registerRequest.addOnResultListener(resultListener);
        verifyCodeRequest.addOnResultListener(resultListener);
        checkUsernameRequest.addOnResultListener(resultListener);
    }

    @Override
    public void onClick(View v) {
        if (v == registerButton) {
            submitRegister();
        } else if (v == sendCodeButton) {
            // A phone must be 11 characters starting with 1, so 23456789012 fails while
            // 13456789012 passes. If the username check reported an error, only the exists tip
            // shows and no code is requested.
            String phone = phoneInput.getText().toString();
            if (phone.isEmpty()) {
                showTipFromResource(phoneInput, R.string.login_toast_no_account);
                phoneInput.requestFocus();
            } else if (phone.length() != 11 || phone.charAt(0) != '1') {
                showTipFromResource(phoneInput, R.string.register_toast_username_invalid);
                phoneInput.requestFocus();
            } else {
                if (checkUsernameRequest.isResultError()) {
                    showTipFromResource(phoneInput, R.string.register_toast_username_exists);
                } else {
                    verifyCodeRequest.setPhone(phone);
                    verifyCodeRequest.request();
                    // The countdown value is set before the first message goes to
                    // countdownHandler.
                    countdownSeconds = 60;
                    countdownHandler.sendEmptyMessage(0);
                    verifyCodeInput.requestFocus();
                    // Focus moves to the code field, and the send button stops taking focus, so
                    // focus moves can no longer land on it.
                    sendCodeButton.setFocusable(false);
                    Toast.makeText(getContext(), R.string.register_send_vcode_toast, Toast.LENGTH_SHORT).show();
                    EventTracker.trackSendVerifyCode(getContext(), LoginType.ByKeybord);
                }
            }
        } else if (v == phoneInput) {
            // Each field click sets an input type that takes keyboard input, opens the soft
            // keyboard and puts the cursor after the existing text.
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(phoneInput, 0);
            CharSequence text = phoneInput.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        } else if (v == passwordInput) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(passwordInput, 0);
            CharSequence text = passwordInput.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        } else if (v == verifyCodeInput) {
            // A text class with the visible-password variation makes the code field show its
            // characters as typed.
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(verifyCodeInput, 0);
            CharSequence text = verifyCodeInput.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the logo and removes all three result listeners and the pending tip hide.
        ViewUtils.recycleView(logoView);
        registerRequest.removeOnResultListener(resultListener);
        verifyCodeRequest.removeOnResultListener(resultListener);
        checkUsernameRequest.removeOnResultListener(resultListener);

        tipText.removeCallbacks(hideTipTask);
        super.onDetachedFromWindow();
    }
}
