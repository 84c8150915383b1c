package yusi.chat.input;

/**
 * The conversation the user has open, so its messages are not also notified.
 */
public class ActiveChatHolder {
    private static final ActiveChatHolder instance = new ActiveChatHolder();

    private String activeChat;

    public static ActiveChatHolder getInstance() {
        return instance;
    }

    public void setActiveChat(String id) {
        activeChat = id;
    }

    public String getActiveChat() {
        return activeChat;
    }
}
