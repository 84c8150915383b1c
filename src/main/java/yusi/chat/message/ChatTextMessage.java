/*
 * Wraps an IM message whose text elements make up the shown text, whether the message was received
 * or built from typed input. The text is every text element joined in order, skipping other
 * element kinds. render draws it as a 16sp TextView, white in own bubbles and black in others, and
 * then shows the send state. fromDraft joins a draft's text elements the same way.
 */
package yusi.chat.message;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.util.List;

import yusi.R;
import yusi.chat.adapter.ChatAdapter;

/**
 * A text message.
 */
public class ChatTextMessage extends ChatItem {

    public ChatTextMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds a new, unsent message holding a single text element.
     */
    public ChatTextMessage(String text) {
        this.message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /**
     * The text of a saved draft.
     */
    public static CharSequence fromDraft(List<TIMElem> elems, Context context) {
        // Non-text elements are dropped, and an empty list gives empty text. The context is not
        // read.
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : elems) {
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text;
    }

    @Override
    public void render(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black));
        text.setText(getSummary());
        getPanel(viewHolder).addView(text);
        bindStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        StringBuilder text = new StringBuilder();
        // Every element is checked, not only the first, so text split across several elements is
        // shown whole.
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        return text.toString();
    }
}
