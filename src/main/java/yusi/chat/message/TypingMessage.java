/*
 * Carries the typing signal as a custom element marked "typing", whose data is the name of a
 * TypingState. The outgoing constructor writes the name and the incoming one parses it back.
 * render draws nothing and the summary is empty, so the signal never takes up a row.
 */
package yusi.chat.message;

import android.content.Context;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import yusi.chat.adapter.ChatAdapter;

/**
 * The "is typing" signal of a one-to-one chat; it is shown in the title, never as a row.
 */
public class TypingMessage extends ChatItem {
    static final String DESC = "typing";

    public enum TypingState {
        TYPING, INVALID
    }

    private final TypingState state;

    public TypingMessage(TypingState state) {
        this.state = state;
        this.message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(DESC);
        elem.setData(state.name().getBytes());
        message.addElement(elem);
    }

    public TypingMessage(TIMMessage message) {
        this.message = message;
        TypingState s;
        try {
            // valueOf is exact and case-sensitive. "TYPING" gives TYPING, while "typing" or empty
            // data throws and falls back to INVALID.
            s = TypingState.valueOf(new String(((TIMCustomElem) message.getElement(0)).getData()));
        } catch (IllegalArgumentException e) {
            s = TypingState.INVALID;
        }
        this.state = s;
    }

    public TypingState getState() {
        return state;
    }

    @Override
    public void render(ChatAdapter.ChatViewHolder viewHolder, Context context) {
    }

    @Override
    public String getSummary() {
        return "";
    }
}
