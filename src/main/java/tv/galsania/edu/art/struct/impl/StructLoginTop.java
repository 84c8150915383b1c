/*
 * Logs in with an open id, phone, email, timestamp and sign set through setInfo. On success it
 * saves the returned session id and username in AppSettings and sets login state 1, unlike the 2
 * set by the login check.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructLoginTop extends StructBase {

    private String mOpenId;
    private String mPhone;
    private String mEmail;
    private String mNick;
    private long mTimeStamp;
    private String mSign;

    public StructBean mBean;
    private static String TAG = StructLoginTop.class.getName();

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getLoginTopUrl(mOpenId, mPhone, mEmail, mNick, mTimeStamp, mSign, getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    @Override
    protected void onResponseSuccess(BaseBean bean) {
        // As in the login check, this reads mBean, so it depends on onGetBean having run first.
        AppSettings.getInstance().setSessionId(mBean.PHPSESSID);
        AppSettings.getInstance().setUsername(mBean.userinfo.username);
        //0登录 1api登录 2登录检查
        AppSettings.getInstance().setLoginState(1);
    }

    @SuppressWarnings("unused")
    public class StructBean extends BaseBean {

        public UserInfoBean userinfo;
        public String PHPSESSID;

        public class UserInfoBean {
            public String userid;
            public String username;
        }
    }

    /**
     * Call before the request URL is built.
     */
    public void setInfo(String openId, String phone, String email, long timeStamp, String sign) {
        mOpenId = openId;
        mSign = sign;
        // The literal text "null" becomes a real null, so a phone of "null" is stored as null,
        // while any other value, including an actual null, is kept as given.
        if (phone != null && phone.equals("null")) {
            mPhone = null;
        } else {
            mPhone = phone;
        }
        if (email != null && email.equals("null")) {
            mEmail = null;
        } else {
            mEmail = email;
        }
        mTimeStamp = timeStamp;
    }

}
