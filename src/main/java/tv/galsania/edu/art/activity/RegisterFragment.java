/*
 * Registration form with phone, password and verification code fields, backed by three requests.
 * createView inflates the layout and attaches the separate listener classes, which share this
 * fragment's package-private fields. It also registers one result listener on both the register
 * and username check requests. onDestroyView removes that listener again and clears pending
 * countdown messages. submit validates the fields and only then sends the register request, hiding
 * the form behind a loading state until RegisterResultListener reacts.
 */
package tv.galsania.edu.art.activity;

import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;
import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructCheckUsername;
import tv.galsania.edu.art.struct.impl.StructRegisterByPhone;
import tv.galsania.edu.art.struct.impl.StructVerifyCode;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.service.HttpServer;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

/** 用户注册 */
public final class RegisterFragment extends BaseFragment {
    /**
     * These fields are package-private so the listener classes in this package can read and change
     * them directly.
     */
    StructRegisterByPhone registerRequest = new StructRegisterByPhone();
    StructVerifyCode verifyCodeRequest = new StructVerifyCode();
    StructCheckUsername checkUsernameRequest = new StructCheckUsername();

    SimpleViewWithLoadingState loadingView;
    EditText phoneField;
    EditText passwordField;
    EditText verifyCodeField;
    Button submitButton;
    Button sendCodeButton;

    /**
     * Seconds left before the send-code button can be used again. SendCodeClickListener sets it to
     * 60 and CountdownCallback counts it down.
     */
    int countdownSeconds;

    private TextWatcher textWatcher = new RegisterTextWatcher(this);
    private View.OnFocusChangeListener focusListener = new PhoneFocusListener(this);
    private TextView.OnEditorActionListener editorListener = new RegisterEditorListener(this);
    private View.OnClickListener submitListener = new SubmitClickListener(this);
    private View.OnClickListener sendCodeListener = new SendCodeClickListener(this);

    private Handler.Callback handlerCallback = new CountdownCallback(this);
    /**
     * Bound to the looper of the thread that creates the fragment, so countdown messages run
     * there; only what 0 is used.
     */
    Handler countdownHandler = new Handler(handlerCallback);

    private OnResultListener resultListener = new RegisterResultListener(this);

    /**
     * Checks run in this order and stop at the first failure, which shows a tip and focuses the
     * field: empty phone, phone length other than 11, username check error, empty password,
     * password outside 6 to 16 characters, empty code. For example, a 10-digit phone fails and the
     * password is never checked. The host activity must be a LoginOrRegisterActivity for the tip
     * casts.
     */
    void submit() {
        String phone = phoneField.getText().toString();
        String password = passwordField.getText().toString();
        String verifyCode = verifyCodeField.getText().toString();

        if (phone.isEmpty()) {
            ((LoginOrRegisterActivity)getActivity()).showTip(phoneField, R.string.register_tip_phone_empty);
            phoneField.requestFocus();
        } else if (phone.length() != 11) {
            ((LoginOrRegisterActivity)getActivity()).showTip(phoneField, R.string.register_tip_phone_invalid);
            phoneField.requestFocus();
        } else if (checkUsernameRequest.isResultError()) {
            ((LoginOrRegisterActivity)getActivity()).showTip(phoneField, R.string.register_tip_phone_exists);
            phoneField.requestFocus();
        } else if (password.isEmpty()) {
            ((LoginOrRegisterActivity)getActivity()).showTip(passwordField, R.string.register_tip_password_empty);
            passwordField.requestFocus();
        } else if (password.length() < 6 || password.length() > 16) {
            ((LoginOrRegisterActivity)getActivity()).showTip(passwordField, R.string.register_tip_password_invalid);
            passwordField.requestFocus();
        } else if (verifyCode.isEmpty()) {
            ((LoginOrRegisterActivity)getActivity()).showTip(verifyCodeField, R.string.register_tip_verify_code_empty);
            verifyCodeField.requestFocus();
        } else {
            registerRequest.setRegisterInfo(phone, password, verifyCode);
            registerRequest.request();

            // The form is hidden while the request runs, and RegisterResultListener shows it again
            // on error.
            loadingView.showLoading();
            loadingView.getDataView().setVisibility(View.INVISIBLE);

            EventTracker.trackRegister(getActivity(), LoginType.ByKeybord);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.yusi_iedu_registerforrmain, container, false);

        loadingView = (SimpleViewWithLoadingState)view.findViewById(R.id.loading);

        phoneField = (EditText)view.findViewById(R.id.register_et_phone);
        passwordField = (EditText)view.findViewById(R.id.register_et_password);
        verifyCodeField = (EditText)view.findViewById(R.id.register_et_verify);
        sendCodeButton = (Button)view.findViewById(R.id.register_bt_send_code);

        ImageView logo = (ImageView)view.findViewById(R.id.iv_logo);
        // the QR code of the local web server's sign-up page, once the server has its port
        HttpServer.setRegisterImage(getActivity(), logo);

        submitButton = (Button)view.findViewById(R.id.register_bt_submit);
        submitButton.setOnClickListener(submitListener);
        // The send-code listener is attached through a second lookup of the same id that
        // sendCodeButton holds.
        view.findViewById(R.id.register_bt_send_code).setOnClickListener(sendCodeListener);

        phoneField.setOnEditorActionListener(editorListener);
        // Only the phone field gets the focus listener, so leaving it is what triggers the
        // username check.
        phoneField.addTextChangedListener(textWatcher);
        phoneField.setOnFocusChangeListener(focusListener);
        passwordField.setOnEditorActionListener(editorListener);
        passwordField.addTextChangedListener(textWatcher);
        verifyCodeField.setOnEditorActionListener(editorListener);
        verifyCodeField.addTextChangedListener(textWatcher);

        loadingView.getDataView().setVisibility(View.VISIBLE);
        phoneField.requestFocus();

        // Both buttons now exist, which onThemeChanged needs before it can set their backgrounds.
        onThemeChanged(AppSettings.getInstance().getSkinType());

        // listen the register and username check results
        registerRequest.addOnResultListener(resultListener);
        checkUsernameRequest.addOnResultListener(resultListener);

        return view;
    }

    @Override
    public final void onThemeChanged(int skinType) {
        // Only skin types 2 and 1 change the backgrounds; any other value keeps the buttons as
        // they are.
        if (skinType == 2) {
            submitButton.setBackgroundResource(R.drawable.yusi_iedu_bus_button_submit);
            sendCodeButton.setBackgroundResource(R.drawable.yusi_iedu_bus_button_send_code);
        } else if (skinType == 1) {
            submitButton.setBackgroundResource(R.drawable.yusi_iedu_artism_button_submit);
            sendCodeButton.setBackgroundResource(R.drawable.yusi_iedu_artism_button_send_code);
        }
    }

    @Override
    public final void onDestroyView() {
        // The requests are fields created with the fragment and outlive its view, so listeners
        // added in createView are removed here and added again on the next createView.
        registerRequest.removeOnResultListener(resultListener);
        checkUsernameRequest.removeOnResultListener(resultListener);
        // Dropping queued messages keeps CountdownCallback from updating the button after the view
        // is gone.
        countdownHandler.removeMessages(0);
        super.onDestroyView();
    }
}
