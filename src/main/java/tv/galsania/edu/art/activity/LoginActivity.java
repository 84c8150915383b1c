/*
 * Runs the login screen with three routes: phone and password, WeChat, and a forgotten-password
 * link. A menu item opens registration instead. Password login fills a shared StructLogin and
 * sends its request. The result arrives in onResult, which shows errors and hands both success and
 * failure to LoginUtil together with the caller's "callback_extras" bundle. The loading indicator
 * is shown while a login runs and is hidden on failure or whenever the screen resumes.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.LoginType;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.util.ErrorTip;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.WeixinLogin;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * 登录界面活动类。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, StructBase2.OnResultListener {

    /**
     * 手机号码输入框。
     */
    @Bind(R.id.phone)
    EditText mPhone;
    /**
     * 密码输入框。
     */
    @Bind(R.id.password)
    EditText mPassword;
    /**
     * “忘记密码”文本框。
     */
    @Bind(R.id.find_password)
    TextView mFindPassword;
    /**
     * “登录”按钮。
     */
    @Bind(R.id.login)
    TextView mLogin;
    /**
     * “微信登录”按钮。
     */
    @Bind(R.id.login_weixin)
    TextView mLoginWeixin;
    /**
     * 错误提示文本框。
     */
    @Bind(R.id.tip)
    TextView mTip;
    /**
     * 登录请求进行中时显示的“加载中”图标。
     */
    @Bind(R.id.wait)
    LoadingProgress mWait;
    /**
     * Obtained from ServiceLocator in onCreate and bound to mTip; it shows and hides the
     * validation and server error messages.
     */
    ErrorTip loginHintHelper;
    /**
     * A single request object per screen; this activity listens to it from onCreate until
     * onDestroy.
     */
    private StructLogin loginStruct = new StructLogin();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login);
        // The bound views are used right after super.onCreate, so they must already be bound at
        // this point.
        loginHintHelper = ServiceLocator.get(this, ErrorTip.class);
        loginHintHelper.bind(mTip);
        mLogin.setOnClickListener(this);
        mLoginWeixin.setOnClickListener(this);
        mFindPassword.setOnClickListener(this);
        // Registers for the login outcome; without this, onResult would never run.
        loginStruct.addOnResultListener(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before destruction so a late login result does not reach a finished
        // activity.
        loginStruct.removeOnResultListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Group 0, id 0 and order 1; onOptionsItemSelected recognises the register item by that
        // group and id pair.
        MenuItem menuItem = menu.add(0, 0, 1, R.string.register);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = false;
        if (item.getGroupId() == 0 && item.getItemId() == 0) {
            Intent intent = new Intent(this, RegisterActivity.class);
            // Forward-result hands this screen's pending result to RegisterActivity, so
            // registration can answer the original caller after this screen finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            // Copies the caller's "callback" and "callback_extras" so registration can complete
            // the same flow that login would have.
            Parcelable callback = getIntent().getParcelableExtra("callback");
            intent.putExtra("callback", callback);
            Bundle callbackExtras = getIntent().getBundleExtra("callback_extras");
            intent.putExtra("callback_extras", callbackExtras);
            startActivity(intent);
            finish();
            success = true;
        } else {
            success = super.onOptionsItemSelected(item);
        }
        return success;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before any click is handled, so validation errors are not covered by
        // it.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mPhone.getWindowToken(), 0);
        if (v == mLogin) {
            String phone = mPhone.getText().toString();
            // Only an empty field is rejected; spaces alone pass this check and go to the server.
            if (phone.length() == 0) {
                loginHintHelper.show(getString(R.string.login_hint_phone));
                return;
            }
            String password = mPassword.getText().toString();
            if (password.length() == 0) {
                loginHintHelper.show(getString(R.string.login_pwd_empty));
                return;
            }
            // The credentials must be set before request() sends them. The spinner is then shown
            // and any old error tip is cleared.
            loginStruct.setLoginInfo(phone, password);
            loginStruct.request();
            mWait.show();
            loginHintHelper.hide();
            EventTracker.trackLogin(this, LoginType.ByKeybord);
            return;
        }
        if (v == mLoginWeixin) {
            // The spinner appears before the WeChat flow starts; the onResume handler below hides
            // it when this screen returns to the foreground.
            mWait.show();
            new WeixinLogin(new WeixinLoginCallback(this)).login(this);
            return;
        }
        if (v == mFindPassword) {
            Intent intent = new Intent(this, FindPasswordActivity.class);
            startActivity(intent);
            return;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a spinner left showing after returning from another screen, for example after
        // WeChat login.
        mWait.hide();
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode resultCode, String msg) {
        // On success the spinner stays visible while LoginUtil dispatches the result with the
        // caller's callback extras.
        if (resultCode == StructBase2.ResultCode.Success) {
            LoginUtil.dispatchLoginResult(this, LoginUtil.ILoginCallback.LoginType.TypeLogin, true, msg,
                    getIntent().getBundleExtra("callback_extras"));
        } else {
            // On failure the spinner is hidden and the server message is shown. The failure is
            // also dispatched so the caller learns of it.
            mWait.hide();
            loginHintHelper.show(msg);
            LoginUtil.dispatchLoginResult(this, LoginUtil.ILoginCallback.LoginType.TypeLogin, false, msg,
                    getIntent().getBundleExtra("callback_extras"));
        }
    }

}
