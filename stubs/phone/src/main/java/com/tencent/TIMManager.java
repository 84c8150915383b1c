/*
 * Stand-in for Tencent IM's TIMManager. Login accepts an IM identifier with a non-empty signature
 * (the IM server the backend stand-in plays checks the pair on each call); conversations keep their
 * messages in memory as the server sends them (TIMServer), and messages that another party sends
 * reach the listeners through deliver().
 */
package com.tencent;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private TIMOfflinePushSettings offlinePushSettings;
    private Context context;
    private String loginUser;
    private String userSig;

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(70013, "invalid identifier or signature");
            return;
        }
        loginUser = identifier;
        this.userSig = userSig;
        callback.onSuccess();
    }

    public void logout(TIMCallBack callback) {
        loginUser = null;
        userSig = null;
        conversations.clear();
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    String getUserSig() {
        return userSig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    public long getConversationCount() {
        return conversations.size();
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    /**
     * A message from sender arrives in the given conversation.
     */
    public void deliver(TIMConversationType type, String peer, String sender, TIMMessage message) {
        getConversation(type, peer).receive(message, sender);
        List<TIMMessage> batch = new ArrayList<>();
        batch.add(message);
        for (TIMMessageListener l : new ArrayList<>(listeners)) {
            if (l.onNewMessages(batch)) {
                break;
            }
        }
    }
}
