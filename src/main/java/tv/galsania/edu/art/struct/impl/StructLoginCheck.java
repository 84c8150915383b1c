/*
 * Checks the session's login status, and on success stores the returned session id and username in
 * AppSettings and sets the login state to 2.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructLoginCheck extends StructBase {

    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getLoginStatusUrl(getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onResponseSuccess(BaseBean bean) {
        // Reads mBean rather than the bean argument, so onGetBean must have stored the reply
        // before this runs; a reply without userinfo throws a NullPointerException on the next
        // line.
        AppSettings.getInstance().setSessionId(mBean.PHPSESSID);
        AppSettings.getInstance().setUsername(mBean.userinfo.username);
        //0登录 1api登录 2登录检查
        AppSettings.getInstance().setLoginState(2);
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    @SuppressWarnings("unused")
    public class StructBean extends BaseBean {

        public String PHPSESSID;
        public UserInfoBean userinfo;

        public class UserInfoBean {
            public String userid;
            public String username;
        }
    }

}
