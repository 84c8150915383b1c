/*
 * Shows one conversation from the chat SDK as plain text lines and sends typed text into it. The
 * chat id and type come from the launching intent. While resumed, the id is registered with
 * ChatHelper as the current chat, and it is cleared on pause. Sending builds a text EMMessage
 * addressed to the chat id and stamps the current user's name and nick. On success it clears the
 * input, reloads the lines from the conversation and posts a change event. Only text bodies are
 * shown.
 */
package tv.galsania.edu.art.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.BaseActivity;

/**
 * A group's conversation (extras: "userId" the group's chat id, "chatType" 2, "title" its name):
 * its name, its messages with their senders, and a text sent to the group (with the sender's
 * nick, as the chat lists show it).
 */
public class GroupChatActivity extends BaseActivity {

    /** The live room's video changed (live or replay). */
    public static class LivingVidEvent {
        public String vid;

        public LivingVidEvent(String vid) {
            this.vid = vid;
        }
    }

    /** Asks the live room to close. */
    public static class Placeholder {
    }

    /**
     * Backing list of the adapter, rebuilt in place by showMessages so the same adapter shows the
     * new lines.
     */
    private final List<String> lines = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        adapter = new ArrayAdapter<String>(this, R.layout.item_chat_message, lines);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.input);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input that is only whitespace becomes empty and
                // send ignores it.
                send(input.getText().toString().trim());
            }
        });
        // The conversation's existing messages appear as soon as the screen opens.
        showMessages();
    }

    /** The conversation's chat id. */
    protected String getChatId() {
        return getIntent().getStringExtra("userId");
    }

    protected EMMessage.ChatType getChatType() {
        // Only chatType 1 means a one-to-one chat. A missing extra defaults to 2, and 2, 3 or any
        // other value gives a group chat.
        return getIntent().getIntExtra("chatType", 2) == 1 ? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatHelper.getInstance().setCurrentChat(getChatId());
    }

    @Override
    protected void onPause() {
        ChatHelper.getInstance().setCurrentChat(null);
        super.onPause();
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setChatType(getChatType());
        // setReceipt sets the recipient, here the conversation's chat id.
        message.setReceipt(getChatId());
        message.setFrom(ChatHelper.getInstance().getCurrentUser().getUsername());
        // The nick travels as a message attribute, which sender() reads back when lines are drawn.
        message.setAttribute("yusi_nick", ChatHelper.getInstance().getCurrentUser().getNick());
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Only success clears the input, so a failed send leaves the typed text in place.
                input.setText("");
                showMessages();
                ChatHelper.getInstance().refresh();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void showMessages() {
        lines.clear();
        // Each call clears and refills the lines from the SDK's conversation rather than
        // appending, so the list mirrors what the SDK holds.
        for (EMMessage message : EMChatManager.getInstance().getConversation(getChatId()).getAllMessages()) {
            if (message.getBody() instanceof TextMessageBody) {
                String sender = sender(message);
                // A message with nick Ann and text hi shows as "Ann:hi"; with a null sender, only
                // the text shows.
                lines.add((sender == null ? "" : sender + ":") + ((TextMessageBody) message.getBody()).getMessage());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The sender's nick the message carries, else its sender's name, as the chat tab names him (none for a guest). */
    private static String sender(EMMessage message) {
        try {
            // A message without the attribute throws here, and the catch falls back to the
            // message's sender name.
            return message.getStringAttribute("yusi_nick");
        } catch (Exception noNick) {
            return message.getFrom();
        }
    }
}
