/*
 * Picks the ChatItem subclass for an IM message by its first element only. Text and sound elements
 * map directly. Custom elements are told apart by their desc string, which each message class sets
 * on the messages it builds. Null messages, messages with no elements and unknown kinds return
 * null, so callers must skip them.
 */
package yusi.chat.message;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;

/**
 * Makes the chat row for an IM message by its first element; messages of other kinds give none.
 */
public class MessageParser {

    public static ChatItem parse(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMTextElem) {
            return new ChatTextMessage(message);
        }
        if (elem instanceof TIMSoundElem) {
            return new VoiceMessage(message);
        }
        if (elem instanceof TIMCustomElem) {
            // equals is called on the constant, so a custom element with a null desc falls through
            // to null instead of throwing.
            String desc = ((TIMCustomElem) elem).getDesc();
            if (ImageMessage.DESC.equals(desc)) {
                return new ImageMessage(message);
            } else if (FileMessage.DESC.equals(desc)) {
                return new FileMessage(message);
            } else if (StickerMessage.DESC.equals(desc)) {
                return new StickerMessage(message);
            } else if (TypingMessage.DESC.equals(desc)) {
                // Typing signals are returned as items too, although their render draws nothing.
                return new TypingMessage(message);
            }
        }
        return null;
    }
}
