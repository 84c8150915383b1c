/*
 * Public-field holder for a token response: access and refresh tokens, expiry, openid, scope.
 */
package tv.galsania.edu.art.struct.bean;

public class AccessTokenBean {
	public String access_token;
	public int expireIn;
	public String refresh_token;
	public String openid;
	public String scope;
}
