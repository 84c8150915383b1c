package yusi.chat.view;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

/**
 * The chat screen as the presenter and the input panels see it: it shows messages and drafts,
 * hears how sends went, and opens pickers and the voice recorder.
 */
public interface FunctionListener {
    void showMessage(TIMMessage message);

    void showMessages(List<TIMMessage> messages);

    void clearAllMessages();

    void onMessageSent(TIMMessage message);

    void onMessageSendFailed(int code, String desc, TIMMessage message);

    void showDraft(TIMMessageDraft draft);

    void openGallery();

    void openCamera();

    void openFilePicker();

    void startVoiceRecord();

    void stopVoiceRecord();

    void cancelVoiceRecord();

    void sendSticker(String path);

    void notifyTyping();

    void onPanelClosed();
}
