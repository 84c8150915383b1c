// Stand-in for EaseUI (EaseEmojicon): one emoji of the emoji panel, as the text it puts into a message.
package com.easemob.easeui.domain;

public class EaseEmojicon {
	private final String emojiText;

	public EaseEmojicon(String emojiText) {
		this.emojiText = emojiText;
	}

	public String getEmojiText() {
		return emojiText;
	}
}
