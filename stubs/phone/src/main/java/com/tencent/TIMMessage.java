/* Stand-in for Tencent IM's TIMMessage: elements, sender, time and status of one message. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private final List<TIMElem> elems = new ArrayList<>();
    private final long uniqueId = ids.incrementAndGet();
    private long timestamp = System.currentTimeMillis() / 1000;
    private String sender = "";
    private boolean self = true;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    /** The IM server's number of the message in its conversation (0 until the server has it). */
    long seq;
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public long getElementCount() {
        return elems.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        if (conversation != null) {
            conversation.messages.remove(this);
        }
        return true;
    }

    void failed() {
        status = TIMMessageStatus.SendFail;
    }

    void sent(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.self = true;
        this.conversation = conversation;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.status = TIMMessageStatus.SendSucc;
    }

    /** Sequence, sender and time as the IM server sent them; sent by the signed-in user or not. */
    void fromServer(long seq, String sender, long time) {
        this.seq = seq;
        this.sender = sender;
        this.self = sender.equals(TIMManager.getInstance().getLoginUser());
        this.timestamp = time;
        this.status = TIMMessageStatus.SendSucc;
    }

    void received(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.self = false;
        this.conversation = conversation;
        this.status = TIMMessageStatus.SendSucc;
    }
}
