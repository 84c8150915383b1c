/*
 * Logs in with a phone number and password, then copies the returned user and im credentials into
 * the persisted session. Call setCredentials before load. When the bean arrives, onBeanLoaded
 * first lets the base handle it. It then stores the session id and login type 1 in AppSettings,
 * fills UserSession field by field, marks it logged in, and saves it once at the end.
 */
package yusi.network.impl;

import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest.Status;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.AppSettings;

public class RequestLogin extends ApiRequest<RequestLogin.StructBean> {

    private String phone;
    private String password;


    /**
     * The parameter named passwrod is stored in the password field.
     */
    public void setCredentials(String phone, String passwrod) {
        this.phone = phone;
        this.password = passwrod;
    }

    @Override
    protected RequestParams buildParams() {
        // Both credentials are added to the base parameters exactly as they were given to
        // setCredentials.
        RequestParams p = super.buildParams();
        p.put("phone", phone);
        p.put("password", password);
        return p;
    }

    @Override
    protected void onBeanLoaded(boolean success, StructBean output) {
        super.onBeanLoaded(success, output);

        AppSettings.setSessionIdUser(output.PHPSESSID);
        // The value 1 sets this path apart from RequestLoginWeixin, which stores 2.
        AppSettings.setLoginType(1);

        //update user session
        UserSession.getInstance().setUserId(output.datas.userinfo.userid);
        UserSession.getInstance().setUserName(output.datas.userinfo.username);
        UserSession.getInstance().setPicture(output.datas.userinfo.picutre);
        UserSession.getInstance().setNick(output.datas.userinfo.nick);
        UserSession.getInstance().setTencentId(output.datas.tencent.tid);
        UserSession.getInstance().setTencentSig(output.datas.tencent.sig);
        UserSession.getInstance().setSelectIdentity(output.datas.userinfo.isSelectIdentity);
        UserSession.getInstance().setIdentity(output.datas.userinfo.identity);
        UserSession.getInstance().setShowLiveAgreement(output.datas.userinfo.show_live_agreement);
        UserSession.getInstance().setTeacher(output.datas.userinfo.is_teacher);
        // The logged-in flag is set last among the fields, just before the single save.
        UserSession.getInstance().setLoggedIn(true);

        // save() runs after every setter, so the stored session includes all the values above,
        // setLoggedIn(true) among them.
        UserSession.getInstance().save();
    }

    //--------

    public class StructBean extends BaseBean {
        public Datas datas;

        public class Datas {
            public UserInfoBean userinfo;
            public Tencent tencent;
        }
    }

    /**
     * UserInfoBean and Tencent are inner classes of RequestLogin itself and are reached through
     * StructBean.Datas; picutre is the field name as it stands.
     */
    public class UserInfoBean {
        public String userid;
        public String username;
        public String picutre;
        public String nick;
        public boolean isSelectIdentity;
        public boolean show_live_agreement;
        public String identity;
        public boolean is_teacher;
        public String sex;
    }

    public class Tencent {
        public String tid;
        public String sig;
        public String pwd;
    }

    //---------------------------------

    public boolean isFetching() {
        // Returns true only while the base status is Status_Fetching, so callers can check it
        // before starting another login.
        return getStatus() == Status.Status_Fetching;
    }

    @Override
    protected String getUrl() {
        return "https://api.campus.example/?urlparam=mobile4000/user/logins";
    }
}
