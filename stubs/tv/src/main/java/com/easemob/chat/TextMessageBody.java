// Stand-in for the Easemob chat 2.x SDK (TextMessageBody): a text message's words.
package com.easemob.chat;

public class TextMessageBody {
	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
