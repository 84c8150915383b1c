/*
 * Binds a phone number with a code. setPhoneAndCode stores both values, and buildParams sends them
 * as phone and code. When the reply is handled, the session id is saved, login type is set to 1,
 * and UserSession is marked logged in and refreshed.
 */
package yusi.network.impl;

import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.AppSettings;

/**
 * 绑定手机
 */
public class RequestBindPhone extends ApiRequest<RequestBindPhone.StructBean> {
    public class StructBean extends BaseBean {

        public UserInfoBean userinfo;


        public class UserInfoBean {
            public String userid;
            public String username;
        }
    }

    private String phone;
    private String code;

    public void setPhoneAndCode(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    /**
     * Runs after super.onBeanLoaded for any value of success. The session id and login type are
     * stored in AppSettings before UserSession is marked logged in and then refreshed.
     */
    @Override
    protected void onBeanLoaded(boolean success, StructBean result) {
        super.onBeanLoaded(success, result);
        AppSettings.setSessionIdUser(result.PHPSESSID);
        AppSettings.setLoginType(1);
        UserSession.getInstance().setLoggedIn(true);
        UserSession.getInstance().refresh();
    }

    @Override
    protected String getUrl() {
        return "https://api.example//?urlparam=mobile4000/user/blindphone";
    }

}
