// Stand-in for the Easemob chat 2.x SDK (EMMessage): a message stamped with the time it was made and an id of its own,
// its body, sender, receiver and attributes (reading one it lacks, or of another kind, throws EaseMobException).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

import com.easemob.exceptions.EaseMobException;

/**
 * Attributes share one map by name, so a new value replaces the old whatever its type;
 * getIntAttribute after setAttribute(name, "5") throws, while getBooleanAttribute returns its
 * fallback instead. Chat type starts as Chat.
 */
public class EMMessage {
	public enum Type { TXT, CMD }

	public enum ChatType { Chat, GroupChat, ChatRoom }

	private final long msgTime = System.currentTimeMillis();
	private final String msgId = UUID.randomUUID().toString();
	private final Type type;
	private ChatType chatType = ChatType.Chat;
	private Object body;
	private String from;
	private String to;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}

	public void addBody(Object body) {
		this.body = body;
	}

	public Object getBody() {
		return body;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, boolean value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, int value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, JSONArray value) {
		attributes.put(name, value);
	}

	public String getStringAttribute(String name) throws EaseMobException {
		return attribute(name, String.class);
	}

	public int getIntAttribute(String name) throws EaseMobException {
		return attribute(name, Integer.class);
	}

	public JSONArray getJSONArrayAttribute(String name) throws EaseMobException {
		return attribute(name, JSONArray.class);
	}

	private <T> T attribute(String name, Class<T> kind) throws EaseMobException {
		Object value = attributes.get(name);
		if (!kind.isInstance(value)) {
			throw new EaseMobException("attribute " + name + " not found");
		}
		return kind.cast(value);
	}

	public boolean getBooleanAttribute(String name, boolean fallback) {
		Object value = attributes.get(name);
		return value instanceof Boolean ? (Boolean) value : fallback;
	}
}
