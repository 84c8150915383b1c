/*
 * Sets up the chat text box and the emoticon keyboard. createAdapter turns a fixed list of Unicode
 * code points into emoji beans and puts them on one page set. deleteClick feeds the text box a
 * delete key press, so the keyboard's delete button works like backspace.
 */
package yusi.chat.input;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;

/**
 * The chat input's emoticons: the emoji set offered by the keyboard, and the delete key.
 */
public class ChatUtils {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * Character.toChars turns each code point into a string: one char up to 0xFFFF, and a
     * surrogate pair above it.
     */
    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F61C, 0x1F622,
            0x1F62D, 0x1F631, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F3B5, 0x1F3B9, 0x1F3BB, 0x1F339, 0x2764};

    public static void initEditText(EditText editText) {
        editText.setSingleLine(false);
        // Lets the box wrap and grow to four lines before its text scrolls.
        editText.setMaxLines(4);
    }

    public static PageSetAdapter createAdapter(Context context, sj.keyboard.c.EmoticonClickListener listener) {
        @SuppressWarnings("unchecked")
        PageSetAdapter adapter = new PageSetAdapter(listener);
        List<Object> emoji = new ArrayList<>();
        for (int code : EMOJI) {
            emoji.add(new com.sj.emoji.EmojiBean(code, new String(Character.toChars(code))));
        }
        // Every emoji goes into a single page set tagged TYPE_TEXT.
        adapter.add(new PageSetAdapter.PageSet(TYPE_TEXT, emoji));
        return adapter;
    }

    public static void deleteClick(EditText editText) {
        // A DEL key-down event is handled as a backspace. It removes the character before the
        // cursor, or the selected text.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
