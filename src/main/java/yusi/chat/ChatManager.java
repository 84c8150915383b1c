package yusi.chat;

import android.content.Context;

import com.tencent.TIMManager;

import yusi.chat.message.MessageCenter;

/**
 * Starts the chat module with the app: IM, the message center that receives messages, and the
 * notifier that turns admin messages into room events and notifications.
 */
public class ChatManager {

    public static void init(Context context) {
        TIMManager.getInstance().init(context);
        MessageCenter.getInstance();
        ChatNotifier.getInstance();
    }
}
