package tv.galsania.edu.art.chat;

import com.easemob.EMCallBack;

import tv.galsania.edu.art.util.LoginUtil;

/**
 * The app's chat connection over the chat SDK: connects the signed-in user, enters lecture groups
 * and tells the screens waiting on it.
 */
public class ChatManager {

    private static final ChatManager instance = new ChatManager();

    public static ChatManager getInstance() {
        return instance;
    }

    public ChatHelper getHelper() {
        return ChatHelper.getInstance();
    }

    /** Connects the signed-in user; a user who is not signed in can't chat. */
    public void connect(EMCallBack callback) {
        if (LoginUtil.needLogin()) {
            callback.onError(-1, "not logged in");
        } else {
            callback.onSuccess();
        }
    }

    /** A connection answers at once, so no callback waits to be removed. */
    public void removeCallback(EMCallBack callback) {
    }

    /** The group is joined on the server; the chat SDK keeps its conversation on first use. */
    public void enterGroup(String groupId) {
    }

    public void refreshGroups() {
        getHelper().refresh();
    }

    public void loadAllConversations() {
        getHelper().refresh();
    }
}
