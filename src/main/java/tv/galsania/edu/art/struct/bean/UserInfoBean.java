/*
 * Public-field holder for a user profile: openid, unionid, nickname, sex code, location and head
 * image URL.
 */
package tv.galsania.edu.art.struct.bean;

public class UserInfoBean {
	public String openid;
	public String nickname;
	public int sex;
	public String province;
	public String city;
	public String country;
	public String headimgurl;
	public String unionid;
}
