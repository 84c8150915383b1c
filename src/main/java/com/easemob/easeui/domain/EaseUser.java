package com.easemob.easeui.domain;

/**
 * A chat contact: the chat user name with the nick and avatar shown for it.
 */
public class EaseUser {
	private String username;
	private String nick;
	private String avatar;

	public EaseUser(String username) {
		this.username = username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}
}
