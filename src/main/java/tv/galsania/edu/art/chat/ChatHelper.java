package tv.galsania.edu.art.chat;

import com.easemob.easeui.domain.EaseUser;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.AppSettings;

/**
 * The chat's state shown to screens: the signed-in user as a chat contact (named by the user's nick
 * once the user's info came) and the conversation
 * open now; tells the lists when conversations changed.
 */
public class ChatHelper {

    /** Posted when a conversation got a message or was opened. */
    public static class ConversationChangedEvent {
    }

    private static final ChatHelper instance = new ChatHelper();

    private String currentChat;

    public static ChatHelper getInstance() {
        return instance;
    }

    public EaseUser getCurrentUser() {
        AppSettings settings = AppSettings.getInstance();
        EaseUser user = new EaseUser(settings.getUserId());
        StructUserInfo info = StructUserInfo.getInstance();
        user.setNick(info.mBean != null && info.mBean.data != null ? info.mBean.data.nick : settings.getUsername());
        user.setAvatar(settings.getFaceUrl());
        return user;
    }

    /** The conversation on screen now (null when none). */
    public void setCurrentChat(String chatId) {
        currentChat = chatId;
    }

    public void refresh() {
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
