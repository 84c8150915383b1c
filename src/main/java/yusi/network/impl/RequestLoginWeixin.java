/*
 * Completes a WeChat-based login against the app server. It sends openid and unionid, plus any of
 * nick, area, sex and headimgurl that were set. The constructor takes the RequestUserInfo
 * singleton. When the login bean arrives, the request stores the session id and login type 2,
 * stops offline sync, fills and saves UserSession, and then resets and reloads that user info
 * request. canLogin allows a new attempt only while the user is logged out and no fetch is
 * running.
 */
package yusi.network.impl;

import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest.Status;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.AppLauncher;
import media.util.AppSettings;
import media.util.LoginUtil;

public class RequestLoginWeixin extends ApiRequest<RequestLoginWeixin.StructBean> {

    private String openid;
    private String unionid;
    private String nick;
    private String area;
    private int sex;
    private String headImgUrl;

    //--------

    public class StructBean extends BaseBean {
        public DataBean datas;
    }

    public class DataBean {
        public UserInfoBean userinfo;
        public Tencent tencent;
    }

    public class UserInfoBean {
        public String userid;
        public String username;
        public String picutre;
        public String nick;
        public boolean isSelectIdentity;
        public String identity;
        public boolean isbindphone;
        public String sex;
    }

    public class Tencent {
        public String tid;
        public String sig;
        public String pwd;
    }


    /**
     * The ids are stored without changing the status, unlike the profile setters below.
     */
    public void setIds(String openIdStr, String unionidStr) {
        this.openid = openIdStr;
        this.unionid = unionidStr;
    }

    public void setNick(String nick) {
        this.nick = nick;
        // Each profile setter puts the status back to Status_Init after storing its value, so
        // isFetching and canLogin no longer see the request as fetching.
        setStatus(Status.Status_Init);
    }

    public void setArea(String city) {
        this.area = city;
        setStatus(Status.Status_Init);

    }

    public void setSex(int sex) {
        this.sex = sex;
        setStatus(Status.Status_Init);

    }

    public void setHeadImgUrl(String headimgurl) {
        this.headImgUrl = headimgurl;
        setStatus(Status.Status_Init);
    }

    //---------------------------------

    @Override
    protected RequestParams buildParams() {
        RequestParams p = super.buildParams();

        // openid and unionid are always sent, while the profile fields below are optional.
        p.put("openid", openid);
        p.put("unionid", unionid);

        // Unset optional fields are left out: null strings and a sex of 0 add no key. For example,
        // setSex(1) sends sex=1, and an untouched sex of 0 sends nothing.
        if(nick != null) {
            p.put("nick",nick);
        }
        if(area != null) {
            p.put("area", area);
        }
        if(sex != 0) {
            p.put("sex", sex);
        }
        if(headImgUrl != null) {
            p.put("headimgurl", headImgUrl);
        }
        return p;
    }

    RequestUserInfo userInfo;
    /**
     * The RequestUserInfo singleton is taken once here and reused in onBeanLoaded.
     */
    public RequestLoginWeixin() {
        super();
        userInfo = RequestUserInfo.getInstance();
    }

    @Override
    protected String getUrl() {
        return "https://api.campus.example/?urlparam=mobile4000/user/loginwx";
    }
    //---

    @Override
    protected void onBeanLoaded(boolean success, StructBean output) {
        super.onBeanLoaded(success, output);

        AppSettings.setSessionIdUser(output.PHPSESSID);
        // The value 2 sets this path apart from the phone login, which stores 1.
        AppSettings.setLoginType(2);

        // Offline sync is stopped before any session field is rewritten.
        AppLauncher.OfflineSyncManager.stopSync();

        //update user session
        UserSession.getInstance().setUserId(output.datas.userinfo.userid);
        UserSession.getInstance().setUserName(output.datas.userinfo.username);
        UserSession.getInstance().setPicture(output.datas.userinfo.picutre);
        UserSession.getInstance().setNick(output.datas.userinfo.nick);
        UserSession.getInstance().setTencentId(output.datas.tencent.tid);
        UserSession.getInstance().setTencentSig(output.datas.tencent.sig);
        UserSession.getInstance().setSelectIdentity(output.datas.userinfo.isSelectIdentity);
        // This response provides isbindphone but no show_live_agreement or is_teacher, so the
        // latter two session values are not touched here.
        UserSession.getInstance().setBindPhone(output.datas.userinfo.isbindphone);
        UserSession.getInstance().setIdentity(output.datas.userinfo.identity);
        UserSession.getInstance().setLoggedIn(true);
        UserSession.getInstance().save();
        // The user info request is reset and reloaded only after the new session has been saved.
        userInfo.reset();
        userInfo.load();


    }

    public boolean isFetching() {
        return getStatus() == Status.Status_Fetching;
    }

    /**
     * Returns false whenever a user is already logged in. Otherwise it returns true unless a fetch
     * is running: logged out and idle gives true, logged out with Status_Fetching gives false.
     */
    public boolean canLogin() {
        boolean notlogin = LoginUtil.isNotLoggedIn();
        if (!notlogin) {
            return false;
        }
        return getStatus() != Status.Status_Fetching;
    }
}
