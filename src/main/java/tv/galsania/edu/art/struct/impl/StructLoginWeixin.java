/*
 * Signs in through WeChat with an open id and a union id plus optional profile data. It then
 * records the session the same way as the account sign-in, but with login state 2. Call setIds
 * before the request. The profile setters are optional, and each of them also sets the status back
 * to Status_Init, which setIds does not do. After a response, onGetBean stores the bean in mBean,
 * and onResponseSuccess writes the session id and user to AppSettings, calls
 * UserDataCache.Cleaner.clean, and makes StructUserInfo reset and request again. needLogin leaves
 * the stored-login test to LoginUtil and adds the check that no request is fetching.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.UserDataCache;

public class StructLoginWeixin extends StructBase {
    private String mOpenId;
    private String mUnionId;
    private String mNick;
    private String mArea;
    private int mSex;
    private String mHeadImageUrl;

    public StructLoginWeixin.StructBean mBean;
    StructUserInfo mStructUserInfo = StructUserInfo.getInstance();

    public void setIds(String openId, String unionId) {
        mOpenId = openId;
        mUnionId = unionId;
    }

    public void setNick(String nick) {
        mNick = nick;
        setStatus(StructBase2.Status.Status_Init);
    }

    public void setArea(String area) {
        mArea = area;
        setStatus(StructBase2.Status.Status_Init);
    }

    public void setSex(int sex) {
        mSex = sex;
        setStatus(StructBase2.Status.Status_Init);
    }

    public void setHeadImageUrl(String headImageUrl) {
        mHeadImageUrl = headImageUrl;
        setStatus(StructBase2.Status.Status_Init);
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.LOGIN_WEIXIN;
    }

    @Override
    protected RequestParams getParams()
    {
        RequestParams r = super.getParams();
        r.put("openid", mOpenId);
        r.put("unionid", mUnionId);
        if(mNick != null)
            r.put("nick", mNick);
        if(mArea != null)
            r.put("area", mArea);
        // Sex is an int in which 0 means unset. Calling setSex(0), or never calling setSex, leaves
        // sex out of the request; setSex(1) sends sex=1.
        if(mSex != 0)
            r.put("sex", mSex);
        if(mHeadImageUrl != null)
            r.put("headimgurl", mHeadImageUrl);
        return r;
    }

    @Override
    protected void onGetBean(Object o) {
        mBean = (StructLoginWeixin.StructBean) o;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructLoginWeixin.StructBean.class;
    }

    @Override
    protected void onResponseSuccess(boolean firstResponse, Object responseBody) {
        // As in the account sign-in, mBean and mBean.userinfo must be set before this runs;
        // otherwise a NullPointerException is thrown.
        AppSettings.getInstance().setSessionId(mBean.PHPSESSID);
        AppSettings.getInstance().setUser(mBean.userinfo.userid,mBean.userinfo.username);
        AppSettings.getInstance().setLoginState(2);
        UserDataCache.Cleaner.clean();
        mStructUserInfo.reset();
        mStructUserInfo.request();
    }

    public boolean  isLogging() {
        return getStatus() == StructBase2.Status.Status_Fetching;
    }

    public boolean needLogin()
    {
        return LoginUtil.needLogin() && getStatus() != StructBase2.Status.Status_Fetching;
    }

    public class StructBean extends BaseBean
    {
        public String PHPSESSID;
        public UserInfoBean userinfo;

        public class UserInfoBean
        {
            public String userid;
            public String username;
            public String nick;
            public String picture;
            public int is_register;
        }
    }
}
