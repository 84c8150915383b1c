// Stand-in for EaseUI (EaseCommonUtils): the one-line digest of a message for a conversation list.
package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class EaseCommonUtils {
	/** A text message's words; other messages (commands) have no digest. */
	public static String getMessageDigest(EMMessage message, Context context) {
		if (message.getBody() instanceof TextMessageBody) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		return "";
	}
}
