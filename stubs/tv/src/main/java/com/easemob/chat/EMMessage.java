// Stand-in for the Easemob chat 2.x SDK (EMMessage): a message stamped with the time it was made.
package com.easemob.chat;

public class EMMessage {
	private final long msgTime = System.currentTimeMillis();

	public long getMsgTime() {
		return msgTime;
	}
}
