package tv.galsania.edu.art.util;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import tv.galsania.edu.art.chat.ChatHelper;
import tv.galsania.edu.art.struct.impl.StructChatHistory;

/**
 * Puts a lecture group's history, as the service keeps it, into the group's local conversation:
 * its text messages, oldest first, with their senders' names and faces.
 */
public class ChatHistoryProcessor {
	static final String TYPE_TXT = "txt";

	/** With notify, the chat lists are told that the conversation changed. */
	public void process(StructChatHistory history, boolean notify) {
		if (history.mBean == null || history.mBean.datas == null) {
			return;
		}
		for (StructChatHistory.StructBean.DataBean data : history.mBean.datas) {
			if (!TYPE_TXT.equals(data.type) || data.msg == null) {
				continue;
			}
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(data.msg));
			message.setFrom(data.from);
			message.setReceipt(data.to);
			message.setChatType(EMMessage.ChatType.GroupChat);
			message.setAttribute("yusi_nick", data.username == null ? "" : data.username);
			if (data.avatar != null) {
				message.setAttribute("yusi_avatar", data.avatar);
			}
			EMChatManager.getInstance().getConversation(data.to).addMessage(message);
		}
		if (notify) {
			ChatHelper.getInstance().refresh();
		}
	}
}
