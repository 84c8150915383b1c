/*
 * Reads a WeChat user profile for an access token and openid. It builds its own GET request to the
 * sns/userinfo endpoint instead of using the base parameters. The decoded bean carries openid,
 * unionid, nickname, sex, headimgurl and location fields, which match the setters that
 * RequestLoginWeixin exposes.
 */
package yusi.network.impl;

import okhttp3.Request;

import yusi.network.base.ApiRequest;
import yusi.network.bean.JavaBean;
import media.util.Logger;

public class RequestLoginWeixinGetUserInfo extends ApiRequest<RequestLoginWeixinGetUserInfo.StructBean> {
    private static final String TAG = "StructLoginWeixinGetUserInfo";

    private String accessToken;
    private String openId;

    /**
     * Both values must be set before buildRequest runs, because they are concatenated straight
     * into the query string.
     */
    public void setCredentials(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    protected Request.Builder buildRequest() {
        String preUrl = getUrl() + "?access_token=" + accessToken;
        preUrl += "&openid=" + openId;
        // the full URL carries the access token, so only the endpoint is logged
        Logger.d(TAG, "http request: " + getUrl());
        // As in the token exchange, the request is a GET tagged with the simple class name.
        return new Request.Builder()
                .url(preUrl)
                .get()
                .tag((Object) this.getClass().getSimpleName());
    }

    @Override
    protected String getUrl() {
        return "https://api.weixin.qq.com/sns/userinfo";
    }


    public static class StructBean implements JavaBean{
        public String openid;
        public String unionid;
        public String nickname;
        /**
         * sex is an int, the same type taken by RequestLoginWeixin.setSex.
         */
        public int sex ;
        public String headimgurl;
        public String country;
        public String province;
        public String city;
    }
}
