package yusi.chat.conversation;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;

import java.util.Observable;
import java.util.Observer;

import yusi.chat.message.MessageCenter;

/**
 * Tells its observers which conversation changed when a message arrives; init() hooks it to the
 * message center once the chat module may run.
 */
public class ConversationObservable extends Observable implements Observer {
    private static ConversationObservable instance;

    public static synchronized ConversationObservable init() {
        if (instance == null) {
            instance = new ConversationObservable();
            MessageCenter.getInstance().addObserver(instance);
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof TIMMessage) {
            TIMConversation conversation = ((TIMMessage) data).getConversation();
            setChanged();
            notifyObservers(conversation);
        }
    }
}
