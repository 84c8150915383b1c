/*
 * Login page shown as one page of the horizontal scroller, with phone and password fields, a login
 * button and a forgot-password button. Both fields start with TYPE_NULL so that focusing them
 * brings up no keyboard. A click gives the field a real input type and opens the soft keyboard,
 * and losing focus returns it to TYPE_NULL. login checks the fields in order and either shows a
 * fading tip above the failing field or sends the login request and swaps the form for a loading
 * view. Result listeners and the logo are set up on attach and undone on detach, and the page's
 * visible state switches between two looping eye animations.
 */
package tv.galsania.edu.art.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.LoginDialog;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.util.ViewUtils;
import tv.galsania.edu.art.service.HttpServer;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructLoginCheck;
import tv.galsania.edu.art.struct.impl.StructRecent;
import tv.galsania.edu.art.struct.impl.StructUserDetail;

public class ScrollerLogin extends BaseScroller implements View.OnClickListener, View.OnFocusChangeListener {
    ImageView logoView;
    EditText phoneInput;
    EditText passwordInput;
    TextView loginButton;
    TextView forgotButton;
    TextView modeLabel;
    ImageView eyeOpenIcon;
    ImageView eyeClosedIcon;
    View indicatorView;

    TextView tipText;
    LoadingView loadingView;
    View formContent;

    /**
     * Both requests report to the same resultListener, which is added on attach and removed on
     * detach.
     */
    StructLogin loginRequest;
    StructLoginCheck loginCheckRequest;

    /**
     * Taken from the shared StructCache when the page is built.
     */
    StructRecent recentData;
    StructUserDetail userDetailData;

    Handler handler;
    /**
     * Posted on handler 2 s after the forgot-password dialog opens. Detach removes it together
     * with every other handler callback.
     */
    Runnable closeDialogTask;

    /**
     * Each animator loops forever, going back and forth along translationX. The show methods keep
     * only one of them running at a time.
     */
    private android.animation.ObjectAnimator eyeOpenAnimator;
    private android.animation.ObjectAnimator eyeClosedAnimator;
    private ResultListener resultListener;
    private Runnable hideTipTask;
    private TextWatcher inputWatcher;
    private TextView.OnEditorActionListener editorActionListener;

    public ScrollerLogin(Context context) {
        this(context, null);
    }

    public ScrollerLogin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerLogin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loginRequest = new StructLogin();
        loginCheckRequest = new StructLoginCheck();

        recentData = StructCache.getInstance().getStructRecent();
        userDetailData = StructCache.getInstance().getStructUserDetail();

        // The handler, tasks and listeners are made before init because init registers
        // inputWatcher on both fields.
        handler = new Handler();
        closeDialogTask = new CloseDialogTask(this);

        resultListener = new ResultCallback(this);
        hideTipTask = new HideTipTask(this);
        inputWatcher = new InputWatcher(this);
        editorActionListener = new EditorActionHandler(this);

        init(context);
    }

    private void init(Context context) {
        View contentView = inflate(context, R.layout.layout_login_pop, this);
        logoView = (ImageView) contentView.findViewById(R.id.logo);
        phoneInput = (EditText) contentView.findViewById(R.id.phoneInput);
        passwordInput = (EditText) contentView.findViewById(R.id.passwordInput);
        loginButton = (TextView) contentView.findViewById(R.id.loginButton);
        forgotButton = (TextView) contentView.findViewById(R.id.forgotButton);
        modeLabel = (TextView) contentView.findViewById(R.id.modeLabel);
        eyeClosedIcon = (ImageView) contentView.findViewById(R.id.eyeClosedIcon);
        eyeOpenIcon = (ImageView) contentView.findViewById(R.id.eyeOpenIcon);
        indicatorView = contentView.findViewById(R.id.indicator);

        tipText = (TextView) contentView.findViewById(R.id.inputTip);
        loadingView = (LoadingView) contentView.findViewById(R.id.login_loading);
        formContent = contentView.findViewById(R.id.form);

        // The tip stays VISIBLE but fully transparent. It keeps a measured height for showTip and
        // appears by fading its alpha instead of changing visibility.
        tipText.setVisibility(VISIBLE);
        ViewCompat.setAlpha(tipText, 0.0F);

        eyeOpenAnimator = createShowAnimator();
        eyeClosedAnimator = createHideAnimator();

        // TYPE_NULL keeps the soft keyboard away while a field only has focus; onClick sets the
        // real input type.
        phoneInput.setInputType(InputType.TYPE_NULL);
        passwordInput.setInputType(InputType.TYPE_NULL);
        phoneInput.setOnClickListener(this);
        phoneInput.setOnFocusChangeListener(this);
        passwordInput.setOnClickListener(this);
        passwordInput.setOnFocusChangeListener(this);
        phoneInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
        loginButton.setOnClickListener(this);
        forgotButton.setOnClickListener(this);
    }

    private void showTipFromResource(View anchor, int resId) {
        String validTip = getResources().getString(resId);
        showTip(anchor, validTip);
    }

    void showTip(View anchor, String tip) {
        ViewCompat.setAlpha(tipText, 0.0F);
        // Places the tip's bottom edge at the anchor's top: an anchor top of 200 and a tip height
        // of 40 give a y of 160.
        ViewCompat.setY(tipText, (float) (anchor.getTop() - tipText.getMeasuredHeight()));
        tipText.setText(tip);
        ViewCompat.animate(tipText).alpha(1.0F).setDuration(500).start();
        // Each call removes any earlier hide and posts a new one after 5 s.
        tipText.removeCallbacks(hideTipTask);
        tipText.postDelayed(hideTipTask, 5000);
    }

    private void showEyeOpen() {
        // Only the open-eye icon shows and moves. Cancelling the other animator keeps the two from
        // running together.
        modeLabel.setText(R.string.login_switch_visible_password);
        eyeOpenIcon.setVisibility(VISIBLE);
        eyeClosedIcon.setVisibility(GONE);
        eyeClosedAnimator.cancel();
        eyeOpenAnimator.start();
    }

    private void showEyeClosed() {
        modeLabel.setText(R.string.login_switch_invisible_password);
        eyeOpenIcon.setVisibility(GONE);
        eyeClosedIcon.setVisibility(VISIBLE);
        eyeOpenAnimator.cancel();
        eyeClosedAnimator.start();
    }

    private android.animation.ObjectAnimator createShowAnimator() {
        // Moves the open-eye icon from 0 to the shift dimension and back. The hide animator moves
        // the closed-eye icon the same distance to the left.
        PropertyValuesHolder propertyHolder = PropertyValuesHolder.ofFloat("translationX", 0, getResources().getDimensionPixelOffset(R.dimen.login_eye_max_shift));
        android.animation.ObjectAnimator shiftAnimator = android.animation.ObjectAnimator.ofPropertyValuesHolder(eyeOpenIcon, propertyHolder);
        shiftAnimator.setRepeatMode(android.animation.ValueAnimator.REVERSE);
        shiftAnimator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        return shiftAnimator;
    }

    private android.animation.ObjectAnimator createHideAnimator() {
        PropertyValuesHolder propertyHolder = PropertyValuesHolder.ofFloat("translationX", 0, -getResources().getDimensionPixelOffset(R.dimen.login_eye_max_shift));
        android.animation.ObjectAnimator shiftAnimator = android.animation.ObjectAnimator.ofPropertyValuesHolder(eyeClosedIcon, propertyHolder);
        shiftAnimator.setRepeatMode(android.animation.ValueAnimator.REVERSE);
        shiftAnimator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        return shiftAnimator;
    }

    final void hideTip() {
        // Only fades the tip out; its text and position stay until the next showTip.
        ViewCompat.animate(tipText).alpha(0.0F).setDuration(500).start();
    }

    final void login() {
        String username = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The checks run in order, and the first failure shows its tip and focuses that field. The
        // order is: empty phone, phone not exactly 11 characters, empty password, then a password
        // shorter than 6 or longer than 16. So passwords of 6 and 16 characters pass, while 5 and
        // 17 fail.
        if (username.isEmpty()) {
            showTipFromResource(phoneInput, R.string.login_toast_no_account);
            phoneInput.requestFocus();
        } else if (username.length() != 11) {
            showTipFromResource(phoneInput, R.string.register_toast_username_invalid);
            phoneInput.requestFocus();
        } else if (password.isEmpty()) {
            showTipFromResource(passwordInput, R.string.login_toast_no_password);
            passwordInput.requestFocus();
        } else if (password.length() < 6 || password.length() > 16) {
            showTipFromResource(passwordInput, R.string.login_toast_password_invalid);
            passwordInput.requestFocus();
        } else {
            // Once every check passes, the request is sent. The form is made INVISIBLE, which
            // keeps its space, while the loading view shows.
            loginRequest.setLoginInfo(username, password);
            loginRequest.request();

            loadingView.setLoading(R.string.login_login_ing);
            formContent.setVisibility(INVISIBLE);
            EventTracker.trackLogin(getContext(), LoginType.ByKeybord);
        }
    }
    @Override
    protected void setVisibleState(boolean visible) {
        // ScrollerLayout calls this with true when a scroll to this page ends, and with false when
        // a scroll away from it ends.
        if (visible) {
            showEyeOpen();
        } else {
            showEyeClosed();
        }
    }

    @Override
    protected int computePageWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Page width is the display width less one page divider.
        return windowManager.getDefaultDisplay().getWidth() - getResources().getDimensionPixelOffset(R.dimen.page_divider_width);
    }

    @Override
    protected int getPageScrollWidth() {
        // The distance the layout scrolls past this page leaves out the indicator and a divider.
        // For example, a page of 1820 with a 60 indicator and a 100 divider gives 1660. It uses
        // the indicator's measured width, which is 0 before the first measure.
        return getPageWidth() - indicatorView.getMeasuredWidth() - getResources().getDimensionPixelSize(R.dimen.page_divider_width);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The open-eye state is shown on attach, before any scroll has set the visible state.
        showEyeOpen();
        HttpServer.setLoginImage(getContext(), logoView);

        loginRequest.addOnResultListener(resultListener);
        loginCheckRequest.addOnResultListener(resultListener);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            login();
        } else if (v == forgotButton) {
            // The dialog is shown, and closeDialogTask is queued for 2000 ms later.
            LoginDialog dialog = new LoginDialog(getContext());
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();
            handler.postDelayed(closeDialogTask, 2000);
        } else if (v == phoneInput) {
            // Clicking a field gives it an input type that takes keyboard input, opens the soft
            // keyboard and moves the cursor to the end of any existing text.
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(phoneInput, 0);
            CharSequence text = phoneInput.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        } else if (v == passwordInput) {
            // Text class with the password variation, so typed characters stay masked.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(passwordInput, 0);
            CharSequence text = passwordInput.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both animators, drops the result listeners and clears pending tip and handler
        // callbacks, so none of them runs against a detached page.
        eyeClosedAnimator.cancel();
        eyeOpenAnimator.cancel();
        ViewUtils.recycleView(logoView);
        loginRequest.removeOnResultListener(resultListener);
        loginCheckRequest.removeOnResultListener(resultListener);
        tipText.removeCallbacks(hideTipTask);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The cast holds because this listener is set only on the two EditTexts. Any field
            // that loses focus goes back to TYPE_NULL. The password field gets its masking
            // transformation again whichever field changed, so it stays masked.
            EditText inputMethod = (EditText) v;
            inputMethod.setInputType(InputType.TYPE_NULL);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
