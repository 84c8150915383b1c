/*
 * Stand-in for Tencent IM's TIMConversation: a chat with one person (C2C) or a group. Messages are
 * sent to and read from the IM server the backend stand-in plays (TIMServer), and kept in memory,
 * oldest first. Sending needs a signed-in IM user (TIMManager.login).
 */
package com.tencent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;
    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends to the IM server; on its answer the message is the conversation's newest. */
    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        final String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("type", type.name());
            body.put("peer", peer);
            body.put("elems", TIMServer.elems(message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TIMServer.call("im/send", body, new TIMServer.Answer() {
            @Override
            public void done(JSONObject answer) {
                if (answer.optInt("ErrorCode", -1) != 0) {
                    message.failed();
                    callback.onError(answer.optInt("ErrorCode", -1), answer.optString("ErrorInfo"));
                    return;
                }
                message.sent(user, TIMConversation.this);
                message.fromServer(answer.optLong("seq"), user, answer.optLong("time"));
                messages.remove(message);
                messages.add(message);
                callback.onSuccess(message);
            }
        });
    }

    public void sendOnlineMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        message.sent(user, this);
        callback.onSuccess(message);
    }

    /**
     * Up to count messages older than last (or the newest ones when last is null), newest first, as
     * the IM server keeps them; the ones not yet here are added to the conversation.
     */
    public void getMessage(final int count, final TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("type", type.name());
            body.put("peer", peer);
            body.put("count", count);
            body.put("before", last == null ? 0 : last.seq);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TIMServer.call("im/history", body, new TIMServer.Answer() {
            @Override
            public void done(JSONObject answer) {
                if (answer.optInt("ErrorCode", -1) != 0) {
                    callback.onError(answer.optInt("ErrorCode", -1), answer.optString("ErrorInfo"));
                    return;
                }
                List<TIMMessage> page = new ArrayList<>();
                try {
                    JSONArray list = answer.getJSONArray("messages");
                    for (int i = 0; i < list.length(); i++) {
                        page.add(keep(TIMServer.message(list.getJSONObject(i))));
                    }
                } catch (JSONException e) {
                    callback.onError(6013, "bad answer: " + e.getMessage());
                    return;
                }
                callback.onSuccess(page);
            }
        });
    }

    /** The conversation's copy of a message from the server, added in sequence order if new. */
    private TIMMessage keep(TIMMessage m) {
        int at = 0;
        for (TIMMessage k : messages) {
            if (k.seq == m.seq) {
                return k;
            }
            if (k.seq != 0 && k.seq < m.seq) {
                at = messages.indexOf(k) + 1;
            }
        }
        m.conversation = this;
        messages.add(at, m);
        return m;
    }

    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    public boolean hasDraft() {
        return draft != null;
    }

    public void setReadMessage() {
        unread = 0;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    void receive(TIMMessage message, String sender) {
        message.received(sender, this);
        messages.add(message);
        unread++;
    }
}
