// Stand-in for the Easemob chat 2.x SDK (EMConversation): a conversation's messages kept in memory, oldest first. No chat server can be had, so only the user's own messages are in it and none is unread.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** Up to count messages older than the one with the id msgId, oldest first; none when no message has that id. */
	public synchronized List<EMMessage> loadMoreGroupMsgFromDB(String msgId, int count) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getMsgId().equals(msgId)) {
				return new ArrayList<EMMessage>(messages.subList(Math.max(0, i - count), i));
			}
		}
		return new ArrayList<EMMessage>();
	}

	public synchronized void addMessage(EMMessage message) {
		messages.add(message);
	}

	public int getUnreadMsgCount() {
		return 0;
	}
}
