// Stand-in for the Easemob chat 2.x SDK (EMChat): no chat server can be had, so no session is ever logged in.
package com.easemob.chat;

public class EMChat {
	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public boolean isLoggedIn() {
		return false;
	}
}
