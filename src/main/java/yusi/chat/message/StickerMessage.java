package yusi.chat.message;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import yusi.R;
import yusi.app.AppApplication;
import yusi.chat.adapter.ChatAdapter;
import media.util.ImageLoader;

/**
 * A sticker: a picture given by its path or address.
 */
public class StickerMessage extends ChatItem {
    static final String DESC = "sticker";

    public StickerMessage(TIMMessage message) {
        this.message = message;
    }

    public StickerMessage(String path) {
        this.message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(DESC);
        // Encoded with the platform default charset, which render's new String also uses.
        elem.setData(path.getBytes());
        message.addElement(elem);
    }

    @Override
    public void render(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        ImageView image = new ImageView(context);
        String path = new String(((TIMCustomElem) message.getElement(0)).getData());
        ImageLoader.with(context).load(path.contains("://") ? path : "file://" + path).into(image);
        getPanel(viewHolder).addView(image);
        bindStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return AppApplication.getInstance().getString(R.string.summary_sticker);
    }
}
