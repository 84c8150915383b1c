/*
 * Fetches a WeChat user's profile. setInfo stores the access token and open id, and buildRequest
 * appends both as query parameters to the fixed sns/userinfo URL for a GET. onParseResponse turns
 * the JSON reply into a StructBean and keeps it in mBean. setInfo must be called before the
 * request is built, because both values are read only there.
 */
package tv.galsania.edu.art.struct.impl;

import com.squareup.okhttp.Request;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.JsonParser;

public class StructLoginWeixinGetUserInfo extends StructBase {
	private final static String TAG = "StructLoginWeixinGetUserInfo";
	
	private String accessToken;
	private String openId;

    /**
     * Both values are read only when buildRequest runs, so calling setInfo after the request is
     * built has no effect on it.
     */
    public void setInfo(String accessToken, String openId)
    {
    	this.accessToken = accessToken;
    	this.openId = openId;
    }
    
	@Override
    protected String getRequestUrl() 
	{
	    return "https://api.weixin.qq.com/sns/userinfo";
	}
	
	@Override
	protected Request.Builder buildRequest()
	{
		String url = getRequestUrl() + "?access_token=" + accessToken;
		url += "&openid=" + openId;
		
		// the access token is left out of the log
		Logger.debug(TAG, "http request: " + getRequestUrl());
			
		return new Request.Builder()
	    .url(url)
	    .get().tag(this.getClass().getSimpleName());
	}

	@Override
    protected Class<?> getBeanClass() 
	{
	    return StructBean.class;
	}
	
	public StructBean mBean;
	
	/**
	 * Success is signalled with a null result, so listeners must read the profile from mBean,
	 * which is assigned just before.
	 */
	@Override
	protected void onParseResponse(boolean ignoreResult, String response)
	{
		Logger.debug(TAG, "mode sync: " + mSync);
		mBean = JsonParser.fromJson(response, StructBean.class);
		onResultSuccess(null);		
	}

	public static class StructBean
	{
		public String openid;
		public String nickname;
		public int  sex;
		public String province;
		public String city;
		public String country;
		public String headimgurl;
		public String unionid;
	}

}
