/*
 * Exchanges a WeChat authorization code for an access token with a direct GET to the WeChat OAuth
 * endpoint. Call setCode first, because buildRequest appends the code to the query string.
 * onParseResponse parses the body itself into StructBean, which is not a BaseBean, and leaves the
 * result in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import com.squareup.okhttp.Request;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.JsonParser;

public class StructLoginWeixinAccessToken extends StructBase
{
	private static final String TAG = StructLoginWeixinAccessToken.class.getSimpleName();
	private String code;
	public StructBean mBean;

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	protected String getRequestUrl() {
		return "https://api.weixin.qq.com/sns/oauth2/access_token";
	}

	@Override
	protected Request.Builder buildRequest()
	{
		String url = getRequestUrl();
		url += "?appid=YOUR_WEIXIN_APP_ID";
		url += "&secret=YOUR_WEIXIN_APP_SECRET";
		url += "&code=" + code;
		url += "&grant_type=authorization_code";
		// the full url carries the app secret and the auth code, so only the endpoint is logged
		Logger.debug(TAG, "http request: " + getRequestUrl());

		return new Request.Builder().url(url).get().tag(getClass().getSimpleName());
	}

	@Override
	protected Class<?> getBeanClass() {
		return StructBean.class;
	}

	@Override
	protected void onParseResponse(boolean isStore, String bodyJson)
	{
		Logger.debug(TAG,"mode sync: " + mSync);
		mBean =  JsonParser.fromJson(bodyJson,StructLoginWeixinAccessToken.StructBean.class);
		if (mBean != null) {
			// The JSON field is expires_in. Its value, in seconds, is copied into expireIn so that
			// both fields hold the token lifetime.
			mBean.expireIn = mBean.expires_in;
		}
		// This is called with null even when parsing produced no bean, so callers must check mBean
		// for null.
		onResultSuccess(null);
	}
	public static class StructBean
	{
		/**
         *为获取到的access_token 凭证
		 */
		public String access_token;
		/**
         * access_token 接口调用凭证超时时间，单位（秒）
		 */
		public int expireIn;
		public int expires_in;
		/**
         *刷新access_token 用户刷新access_token
		 */
		public String refresh_token;
		/**
         * openid 授权用户唯一标识
		 */
		public String openid;
		/**
         * scope 用户授权的作用域，使用逗号（,）分隔
		 */
		public String scope;
	}
}
