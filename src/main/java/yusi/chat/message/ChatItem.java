package yusi.chat.message;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yusi.chat.adapter.ChatAdapter;

/**
 * One row of a chat: an IM message drawn as a bubble on the right (own) or on the left, with the
 * time shown when five minutes or more passed since the row before, and the send state of own
 * messages.
 */
public abstract class ChatItem {
    private static final long TIME_GAP = 5 * 60;

    /**
     * Posted when a member's name is tapped, so the input can mention them.
     */
    public static class AtUserEvent {
        public final String name;

        public AtUserEvent(String name) {
            this.name = name;
        }
    }

    protected TIMMessage message;
    private TIMMessage previous;
    private String errorDesc;

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    public void setPreviousMessage(TIMMessage previous) {
        this.previous = previous;
    }

    public void setErrorDesc(String desc) {
        this.errorDesc = desc;
    }

    public void remove() {
        message.remove();
    }

    /**
     * Keeps the item's media on the device; items without media have nothing to keep.
     */
    public void save() {
    }

    public void release() {
    }

    public abstract void render(ChatAdapter.ChatViewHolder viewHolder, Context context);

    public abstract String getSummary();

    public void bindView(ChatAdapter.ChatViewHolder holder, Context context) {
        holder.leftPanel.removeAllViews();
        holder.rightPanel.removeAllViews();
        holder.leftPanel.setOnClickListener(null);
        holder.rightPanel.setOnClickListener(null);
        holder.leftMessage.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        holder.rightMessage.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        holder.sender.setText(message.getSender());
        holder.sender.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        bindTime(holder);
        render(holder, context);
    }

    protected RelativeLayout getPanel(ChatAdapter.ChatViewHolder holder) {
        return isSelf() ? holder.rightPanel : holder.leftPanel;
    }

    protected void bindTime(ChatAdapter.ChatViewHolder holder) {
        if (previous == null || message.timestamp() - previous.timestamp() >= TIME_GAP) {
            holder.systemMessage.setVisibility(View.VISIBLE);
            holder.systemMessage.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(message.timestamp() * 1000)));
        } else {
            holder.systemMessage.setVisibility(View.GONE);
        }
    }

    protected void bindStatus(ChatAdapter.ChatViewHolder holder) {
        TIMMessageStatus status = message.status();
        holder.sendingProgress.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        holder.sendError.setVisibility(status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
        holder.rightDesc.setVisibility(errorDesc == null ? View.GONE : View.VISIBLE);
        holder.rightDesc.setText(errorDesc);
    }
}
