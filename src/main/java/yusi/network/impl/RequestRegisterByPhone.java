/*
 * Registers a user with a phone number, password and verification code. When blindWeixin is set,
 * it sends the same data plus the WeChat openid and unionid to the blindweixin endpoint instead.
 * After a load it copies the session id and the returned user and Tencent identities into
 * AppSettings and UserSession, marks the session logged in and saves it. The response reuses
 * RequestLogin's Datas type.
 */
package yusi.network.impl;

import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.AppSettings;

public class RequestRegisterByPhone extends ApiRequest<RequestRegisterByPhone.StructBean> {
    public class StructBean extends BaseBean {

        public RequestLogin.StructBean.Datas datas;

        public class Datas {
            public RequestLogin.Tencent tencent;
            public RequestLogin.UserInfoBean userinfo;
        }
    }
    private String openid;
    private String unionid;

    private String phone;
    private String password;
    private String verifyCode;

    /**
     * Chooses both the URL and whether openid and unionid are sent. It is false unless
     * setBlindWeixin(true) is called.
     */
    private boolean blindWeixin;

    public RequestRegisterByPhone() {

        blindWeixin = false;
    }
    public void setBlindWeixin(boolean blindWeixin) {
        this.blindWeixin = blindWeixin;
    }
    public void setOpenid(String openid) {
        this.openid=openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Stores the three values that are sent on every request, in either mode.
     */
    public void setCredentials(String phone, String password, String verifyCode) {
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    protected RequestParams buildParams() {
        final RequestParams params = super.buildParams();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", verifyCode);
        // openid and unionid go out only in binding mode; any values set otherwise are ignored.
        if (blindWeixin) {
            params.put("openid", openid);
            params.put("unionid", unionid);
        }
        return params;
    }

    @Override
    protected String getUrl() {
        if (blindWeixin)
            return "https://api.courses.example//?urlparam=mobile4000/user/blindweixin";
        return "https://api.courses.example/?urlparam=mobile4000/user/register";
    }

    @Override
    protected void onBeanLoaded(boolean success, StructBean structBean) {
        // Runs the base handling first, then writes the session data.
        super.onBeanLoaded(success, structBean);
        // The session id comes from BaseBean's PHPSESSID, and login type 1 is stored alongside it.
        AppSettings.setSessionIdUser(structBean.PHPSESSID);
        AppSettings.setLoginType(1);
        // Each user and Tencent value is copied from RequestLogin's types; picutre is the field
        // name those types use for the picture.
        UserSession.getInstance().setUserId(structBean.datas.userinfo.userid);
        UserSession.getInstance().setUserName(structBean.datas.userinfo.username);
        UserSession.getInstance().setPicture(structBean.datas.userinfo.picutre);
        UserSession.getInstance().setNick(structBean.datas.userinfo.nick);
        UserSession.getInstance().setTencentId(structBean.datas.tencent.tid);
        UserSession.getInstance().setTencentSig(structBean.datas.tencent.sig);
        UserSession.getInstance().setSelectIdentity(structBean.datas.userinfo.isSelectIdentity);
        UserSession.getInstance().setIdentity(structBean.datas.userinfo.identity);
        // The logged-in flag is set after every other field, and save() is called last so it sees
        // the complete session.
        UserSession.getInstance().setLoggedIn(true);
        UserSession.getInstance().save();
    }

    public class Tencent {
        public String tid;
        public String pwd;
        public String sig;
    }

    public class UserInfoBean {
        public boolean isSelectIdentity;
        public String identity;
        public String sex;
        public String picutre;
        public String username;
        public String nick;
        public String userid;
    }
}
