package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import yusi.R;
import yusi.connect.WeixinApi;
import yusi.live.im.ImLoginClient;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestLogin;
import yusi.network.impl.RequestLoginWeixin;
import yusi.network.impl.RequestLoginWeixinAccessToken;
import yusi.network.impl.RequestLoginWeixinGetUserInfo;
import yusi.network.impl.RequestTencentInfo;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import media.util.LoginUtil;

/**
 * 登录界面。Signs in with phone and password (userLogins), or with WeChat: WeChat's auth code is
 * traded for an access token and the WeChat profile, which sign in to the app (userLoginWx). After
 * a sign-in the IM signature is fetched (getEncentInfo) and IM is signed in. A WeChat account with
 * no phone bound goes on to BindPhoneActivity. Opened from the start or guide screen (no
 * "frommain" extra and no callback) it then enters the app; otherwise it reports back through
 * LoginUtil to the screen that asked for the login. Register and find-password lead off from here.
 */
public class LoginActivity extends BaseActivity implements BaseRequest.ResultListener, WeixinApi.ResponseListener {

    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.wait)
    LoadingProgress mWait;

    private final RequestLogin loginRequest = new RequestLogin();
    private final RequestLoginWeixinAccessToken wxTokenRequest = new RequestLoginWeixinAccessToken();
    private final RequestLoginWeixinGetUserInfo wxUserRequest = new RequestLoginWeixinGetUserInfo();
    private final RequestLoginWeixin wxLoginRequest = new RequestLoginWeixin();
    private final RequestTencentInfo tencentRequest = new RequestTencentInfo();
    /**
     * How the running sign-in was started; set when it starts, read when it ends.
     */
    private LoginUtil.ILoginCallback.LoginType loginType = LoginUtil.ILoginCallback.LoginType.TypeLogin;
    private String loginMessage;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.login);
        loginRequest.addListener(this);
        wxTokenRequest.addListener(this);
        wxUserRequest.addListener(this);
        wxLoginRequest.addListener(this);
        tencentRequest.addListener(this);
    }

    @Override
    protected void onDestroy() {
        loginRequest.removeListener(this);
        wxTokenRequest.removeListener(this);
        wxUserRequest.removeListener(this);
        wxLoginRequest.removeListener(this);
        tencentRequest.removeListener(this);
        if (WeixinApi.getAuthListener() == this) {
            WeixinApi.setAuthListener(null);
        }
        super.onDestroy();
    }

    @OnClick(R.id.login)
    public void clickLogin() {
        hideKeyboard();
        String phone = mPhone.getText().toString().trim();
        // Empty fields stop here with a hint and send no request.
        if (phone.length() == 0) {
            showTip(getString(R.string.login_hint_phone));
            return;
        }
        String password = mPassword.getText().toString();
        if (password.length() == 0) {
            showTip(getString(R.string.empty_pass));
            return;
        }
        mTip.setVisibility(View.INVISIBLE);
        loginType = LoginUtil.ILoginCallback.LoginType.TypeLogin;
        loginRequest.setCredentials(phone, password);
        loginRequest.load();
        mWait.show();
        StatisticHelper.loginEvent(this, StatisticHelper.LoginType.ByKeybord);
    }

    @OnClick(R.id.login_weixin)
    public void clickLoginWeixin() {
        hideKeyboard();
        mTip.setVisibility(View.INVISIBLE);
        loginType = LoginUtil.ILoginCallback.LoginType.TypeWeixin;
        mWait.show();
        // WeChat's answer comes back through wxapi.WXPayEntryActivity to onResp.
        if (!WeixinApi.sendAuth(this, this)) {
            mWait.hide();
            showTip(getString(R.string.login_weixin_failed));
        }
        StatisticHelper.loginEvent(this, StatisticHelper.LoginType.ByWeixin);
    }

    @OnClick(R.id.register)
    public void clickRegister() {
        // The callback and the result go on to the register screen, which answers the caller.
        Intent intent = new Intent(this, RegisterActivity.class);
        forwardCaller(intent);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.find_password)
    public void clickFindPassword() {
        startActivity(new Intent(this, FindPasswordActivity.class));
    }

    private void forwardCaller(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        Parcelable callback = getIntent().getParcelableExtra("callback");
        intent.putExtra("callback", callback);
        intent.putExtra("callback_extras", getIntent().getBundleExtra("callback_extras"));
        intent.putExtra("frommain", getIntent().getBooleanExtra("frommain", false));
    }

    /**
     * WeChat's answer to the sign-in request.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode != BaseResp.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            onLoginFailed(getString(R.string.login_weixin_failed));
            return;
        }
        wxTokenRequest.setCode(((SendAuth.Resp) resp).code);
        wxTokenRequest.load();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String msg) {
        if (request == loginRequest || request == wxLoginRequest) {
            if (code != BaseRequest.ResultCode.Success) {
                onLoginFailed(msg);
                return;
            }
            loginMessage = msg;
            // The sign-in answer carries the IM account; its signature is fetched fresh.
            tencentRequest.load();
        } else if (request == wxTokenRequest) {
            RequestLoginWeixinAccessToken.StructBean token = wxTokenRequest.getData();
            if (code != BaseRequest.ResultCode.Success || token == null || token.access_token == null) {
                onLoginFailed(getString(R.string.login_weixin_failed));
                return;
            }
            wxUserRequest.setCredentials(token.access_token, token.openid);
            wxUserRequest.load();
        } else if (request == wxUserRequest) {
            RequestLoginWeixinGetUserInfo.StructBean user = wxUserRequest.getData();
            if (code != BaseRequest.ResultCode.Success || user == null || user.unionid == null) {
                onLoginFailed(getString(R.string.login_weixin_failed));
                return;
            }
            wxLoginRequest.setIds(user.openid, user.unionid);
            wxLoginRequest.setNick(user.nickname);
            wxLoginRequest.setArea(user.city);
            wxLoginRequest.setSex(user.sex);
            wxLoginRequest.setHeadImgUrl(user.headimgurl);
            wxLoginRequest.load();
        } else if (request == tencentRequest) {
            // Without a fresh signature the one from the sign-in answer is used.
            UserSession.getInstance().save();
            new ImLoginClient().login(UserSession.getInstance().getImId(), UserSession.getInstance().getImSig());
            onLoggedIn();
        }
    }

    private void onLoggedIn() {
        mWait.hide();
        if (loginType == LoginUtil.ILoginCallback.LoginType.TypeWeixin
                && wxLoginRequest.getData() != null && !wxLoginRequest.getData().datas.userinfo.isbindphone) {
            // A WeChat account with no phone goes on to bind one; that screen answers the caller.
            Intent intent = new Intent(this, BindPhoneActivity.class);
            forwardCaller(intent);
            startActivity(intent);
            finish();
            return;
        }
        de.greenrobot.event.EventBus.getDefault().post(new MainActivity.LoginEvent());
        if (!getIntent().getBooleanExtra("frommain", false) && getIntent().getParcelableExtra("callback") == null) {
            // Opened at start: the app is entered from here.
            if (UserSession.getInstance().hasIdentity()) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, ChooseIdentifyActivity.class));
            }
        }
        LoginUtil.handleLoginResult(this, loginType, true, loginMessage, getIntent().getBundleExtra("callback_extras"));
    }

    private void onLoginFailed(String msg) {
        mWait.hide();
        showTip(msg == null ? getString(R.string.error_network) : msg);
        LoginUtil.handleLoginResult(this, loginType, false, msg, getIntent().getBundleExtra("callback_extras"));
    }

    private void showTip(String text) {
        mTip.setText(text);
        mTip.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPhone.getWindowToken(), 0);
    }
}
