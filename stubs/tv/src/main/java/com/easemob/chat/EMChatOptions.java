// Stand-in for the Easemob chat 2.x SDK (EMChatOptions): the chat's settings, kept in memory.
package com.easemob.chat;

import java.util.List;

public class EMChatOptions {
	private List<String> noNotifyGroups;

	/** The groups whose messages bring no notification; null when none was set. */
	public List<String> getReceiveNoNotifyGroup() {
		return noNotifyGroups;
	}

	public void setReceiveNotNoifyGroup(List<String> groups) {
		noNotifyGroups = groups;
	}
}
