// Stand-in for the Easemob chat 2.x SDK (EMChatManager): keeps the conversations in memory, one per user name, made empty on first ask.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation();
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/** A screen of the app is in front; the SDK shows no message notifications meanwhile (none are shown here). */
	public void activityResumed() {
	}

	private final EMChatOptions options = new EMChatOptions();

	public EMChatOptions getChatOptions() {
		return options;
	}

	/** Forgets the conversation with a user or group and its messages. */
	public synchronized boolean deleteConversation(String username) {
		return conversations.remove(username) != null;
	}

	private final Map<com.easemob.EMEventListener, com.easemob.EMNotifierEvent.Event[]> listeners = new HashMap<com.easemob.EMEventListener, com.easemob.EMNotifierEvent.Event[]>();

	/** Listens for the given events (messages arriving from others: none can arrive here). */
	public synchronized void registerEventListener(com.easemob.EMEventListener listener, com.easemob.EMNotifierEvent.Event[] events) {
		listeners.put(listener, events);
	}

	public synchronized void unregisterEventListener(com.easemob.EMEventListener listener) {
		listeners.remove(listener);
	}

	/** Sends a message: with no chat server it is kept in its receiver's conversation and reported sent. */
	public void sendMessage(EMMessage message, com.easemob.EMCallBack callback) {
		getConversation(message.getTo()).addMessage(message);
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
