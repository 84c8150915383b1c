/*
 * Ties one IM conversation, found by type and identifier, to a chat screen reached through
 * FunctionListener. start registers with MessageCenter, loads the first page of history and shows
 * any saved draft. stop unregisters, and until it is called arriving messages keep reaching the
 * view. History loads and sends report back through callbacks on the view, and a loading flag
 * keeps only one history request in flight.
 */
package yusi.chat.presenter;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import yusi.chat.message.MessageCenter;
import yusi.chat.view.FunctionListener;

/**
 * Runs one conversation for the chat screen: loads its history page by page, sends messages, keeps
 * the draft, and passes on messages that arrive for it.
 */
public class ChatPresenter implements Observer {
    private static final int PAGE_SIZE = 20;

    private final FunctionListener view;
    private final TIMConversation conversation;
    private boolean loading;

    public ChatPresenter(FunctionListener view, String identify, TIMConversationType type) {
        this.view = view;
        this.conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public void start() {
        MessageCenter.getInstance().addObserver(this);
        // A null anchor asks for the first page, with no earlier message to page back from.
        loadMessages(null);
        TIMMessageDraft draft = conversation.getDraft();
        if (draft != null) {
            view.showDraft(draft);
        }
    }

    public void stop() {
        MessageCenter.getInstance().deleteObserver(this);
    }

    public void loadMessages(TIMMessage last) {
        // A call made while a page is loading is dropped, not queued, so the same page is never
        // requested twice at once.
        if (loading) {
            return;
        }
        loading = true;
        conversation.getMessage(PAGE_SIZE, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // The flag is cleared on error too; otherwise no later page could ever load.
                loading = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                loading = false;
                view.showMessages(messages);
            }
        });
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The message passed in is handed back, so the view can find the row it belongs
                // to.
                view.onMessageSendFailed(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                view.onMessageSent(sent);
            }
        });
    }

    public void sendOnlineMessage(final TIMMessage message) {
        // Both callbacks ignore the result, so an online-only send that fails stays silent.
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
    }

    public void saveDraft(TIMMessage message) {
        // A null message clears the saved draft.
        if (message == null) {
            conversation.setDraft(null);
            return;
        }
        TIMMessageDraft draft = new TIMMessageDraft();
        for (int i = 0; i < message.getElementCount(); i++) {
            // Every element is copied in order, but ChatTextMessage.fromDraft later reads back
            // only the text elements.
            draft.addElem(message.getElement(i));
        }
        conversation.setDraft(draft);
    }

    public void readMessages() {
        conversation.setReadMessage();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The check is identity (==), so a message matches only when getConversation returns this
        // same conversation object.
        if (data instanceof TIMMessage && ((TIMMessage) data).getConversation() == conversation) {
            view.showMessage((TIMMessage) data);
        }
    }
}
