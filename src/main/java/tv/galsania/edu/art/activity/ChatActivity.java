package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.chat.GroupChatActivity;

/**
 * A lecture group's conversation, opened from the lecture once joined (extra: "groupId").
 */
public class ChatActivity extends GroupChatActivity {

    @Override
    protected String getChatId() {
        return getIntent().getStringExtra("groupId");
    }
}
