// Stand-in for the Easemob chat 2.x SDK (EMConversation): no chat server can be had, so no message ever arrives.
package com.easemob.chat;

public class EMConversation {
	public EMMessage getLastMessage() {
		return null;
	}
}
