/*
 * Signs in with a user name and password and records the session on success. Call setLoginInfo
 * before the request, because getParams sends the two values as user and pwd. When the answer
 * arrives, onGetBean stores it in mBean. onResponseSuccess then copies the session id and user
 * into AppSettings, sets login state 1, calls UserDataCache.Cleaner.clean, and makes the
 * StructUserInfo instance reset and request again. isLogging and needLogin let callers tell
 * whether a sign-in is running or still needed.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.UserDataCache;

public class StructLogin extends StructBase {
    private String mUsername;
    private String mPassword;

    public StructLogin.StructBean mBean;
    StructUserInfo mStructUserInfo = StructUserInfo.getInstance();
    public void setLoginInfo(String user, String pwd)
    {
        mUsername = user;
        mPassword = pwd;
    }

    @Override
    protected  RequestParams getParams()
    {
        RequestParams r = super.getParams();
        r.put("user", mUsername);
        r.put("pwd", mPassword);
        return r;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.LOGIN;
    }

    @Override
    protected void onGetBean(Object o) {
        mBean = (StructLogin.StructBean)o;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructLogin.StructBean.class;
    }

    @Override
    protected void onResponseSuccess(boolean firstResponse, Object responseBody) {
        // Reads mBean and its userinfo, so onGetBean must already have stored a bean with userinfo
        // set; otherwise a NullPointerException is thrown.
        AppSettings.getInstance().setSessionId(mBean.PHPSESSID);
        AppSettings.getInstance().setUser(mBean.userinfo.userid,mBean.userinfo.username);
        AppSettings.getInstance().setLoginState(1);
        UserDataCache.Cleaner.clean();
        mStructUserInfo.reset();
        mStructUserInfo.request();
    }
    public boolean  isLogging() {
        return getStatus() == StructBase2.Status.Status_Fetching;
    }

    /**
     * Whether nobody is signed in (state 1: account, 2: WeChat) and no sign-in is under way.
     */
    public boolean needLogin() {
        int state = AppSettings.getInstance().getLoginState();
        return (AppSettings.getInstance().getUserId() == null || (state != 1 && state != 2)) && !isLogging();
    }

    public class StructBean extends BaseBean {
        public String PHPSESSID;
        public UserInfoBean userinfo;

        public class UserInfoBean {
            public String userid;
            public String username;
            public String nick;
            public String picture;
        }
    }
}
