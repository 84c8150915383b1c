package yusi.chat.message;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Where arriving IM messages go: each new message is handed to every observer (the notifier, an
 * open chat, the conversation list).
 */
public class MessageCenter extends Observable implements TIMMessageListener {
    private static final MessageCenter instance = new MessageCenter();

    private MessageCenter() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageCenter getInstance() {
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            setChanged();
            notifyObservers(message);
        }
        return false;
    }
}
