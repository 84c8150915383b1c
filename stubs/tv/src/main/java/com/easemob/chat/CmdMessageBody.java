// Stand-in for the Easemob chat 2.x SDK (CmdMessageBody): a command message's action.
package com.easemob.chat;

public class CmdMessageBody {
	public final String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}
}
