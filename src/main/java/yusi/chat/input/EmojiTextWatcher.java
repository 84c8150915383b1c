/*
 * Attaches spans to the text of an EditText or TextView wherever a Matcher finds matches in the
 * part of the text from a given start index onward. Spans of class g_2 already in that region are
 * removed first, so the region is rebuilt from scratch on each call. For each match, the match's
 * first code point as hex text, a cached size and the match's full-text offsets are passed to a
 * span-applying call. The callback path edits the EditText's text in place, while applyEmojiToView
 * works on a copy and sets it on the view.
 */
package yusi.chat.input;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;

public class EmojiTextWatcher extends sj.keyboard.c.c_2 {

    /**
     * A value of -1 means the size has not been computed yet. The first call measures it from its
     * view, and every later call reuses that value, even for a different view.
     */
    private int emojiSize = -1;

    @Override
    public void a(EditText editText, CharSequence s, int start, int before, int count) {
        emojiSize = emojiSize == -1 ? sj.keyboard.d.a_2.a((TextView) editText) : emojiSize;
        // Spans are cleared from start to the end of the text, not just over the changed count,
        // because the whole tail is rescanned below.
        removeEmojiSpans(editText.getText(), start, s.toString().length());
        // The matcher runs on the substring from start, so its offsets are relative to start. A
        // null matcher skips span creation.
        Matcher matcher = com.sj.emoji.d_2.a(s.toString().substring(start, s.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                String unicodeStr = Integer.toHexString(Character
                        .codePointAt(matcher.group(), 0));
                // The first code point of the match becomes lowercase hex, and the offsets are
                // shifted back into the full text. For example, with start 5 and a match at 2..4,
                // the span covers 7..9.
                com.sj.emoji.d_2.a(editText.getContext(), editText.getText(), unicodeStr, emojiSize, start + matcher.start(), start + matcher.end());
            }
        }
    }

    /**
     * Same as the method above, but it writes spans into a copy of the TextView's text and then
     * sets that copy on the view.
     */
    public void applyEmojiToView(TextView editText, CharSequence s, int start, int before, int count) {
        emojiSize = emojiSize == -1 ? sj.keyboard.d.a_2.a(editText) : emojiSize;
        // Spans go onto a copy, so the view's visible text stays the same until setText replaces
        // it at the end.
        SpannableStringBuilder spanText = new SpannableStringBuilder(editText.getText());
        removeEmojiSpans(spanText, start, s.toString().length());
        Matcher matcher = com.sj.emoji.d_2.a(s.toString().substring(start, s.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                String unicodeStr = Integer.toHexString(Character
                        .codePointAt(matcher.group(), 0));
                com.sj.emoji.d_2.a(editText.getContext(), spanText, unicodeStr, emojiSize, start + matcher.start(), start + matcher.end());
            }
        }
        editText.setText(spanText);
    }

    private void removeEmojiSpans(Spannable spanText, int start, int end) {
        // An empty range needs no work, for example when start already equals the text length.
        if (start == end) {
            return;
        }
        com.sj.emoji.g_2[] spans = spanText.getSpans(start, end, com.sj.emoji.g_2.class);
        for (int i = 0; i < spans.length; i++) {
            spanText.removeSpan(spans[i]);
        }
    }
}
