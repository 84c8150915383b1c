/*
 * Exchanges a WeChat authorization code for an access token. It builds its own GET request to the
 * WeChat OAuth access_token endpoint instead of using the base parameter set. The query string
 * carries the app id, the secret, the code and grant_type=authorization_code. The decoded bean
 * holds access_token, refresh_token, openid, scope and expireIn.
 */
package yusi.network.impl;

import okhttp3.Request;

import yusi.network.base.ApiRequest;
import yusi.network.bean.JavaBean;
import media.util.Logger;

public class RequestLoginWeixinAccessToken extends ApiRequest<RequestLoginWeixinAccessToken.StructBean> {
    private static final String TAG = "StructLoginWeixinAccessToken";


    private String code;

    /**
     * The code must be set before buildRequest runs, because it is concatenated into the query
     * string as given.
     */
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected Request.Builder buildRequest() {

        String preUrl = getUrl() + "?appid=YOUR_WECHAT_APP_ID";
        preUrl += "&secret=YOUR_WECHAT_APP_SECRET";
        preUrl += "&code=" + code;
        preUrl += "&grant_type=authorization_code" ;
        // the full URL carries the app secret and the auth code, so only the endpoint is logged
        Logger.d(TAG, "http request: " + getUrl());
        // The GET request is tagged with the simple class name through OkHttp's
        // Request.Builder.tag.
        return new Request.Builder()
                .url(preUrl)
                .get()
                .tag((Object) this.getClass().getSimpleName());
    }

    @Override
    protected String getUrl() {
        return "https://api.weixin.qq.com/sns/oauth2/access_token";
    }


    public static class StructBean implements JavaBean{
        public String access_token;
        public int expireIn;
        public String refresh_token;
        public String openid;
        public String scope;
    }
}
