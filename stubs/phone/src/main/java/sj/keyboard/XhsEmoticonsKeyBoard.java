/*
 * Stand-in for XhsEmoticonsKeyboard's XhsEmoticonsKeyBoard: the chat input bar. A row with a
 * voice/text switch, the text field (or the hold-to-talk button), an emoticon and a "more"
 * switch and the send button, over a FuncLayout holding the emoticon grid and the added function
 * views. a(listener) adds a FuncLayout listener, a(view) adds a function view (shown by "more"),
 * h() closes the panels and the soft keyboard. a_2 is the renamed text-change listener. The text
 * field, hold-to-talk and send buttons take the library's ids et_chat, btn_voice and btn_send.
 */
package sj.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.widget.FuncLayout;

public class XhsEmoticonsKeyBoard extends LinearLayout {

    public interface a_2 {
        void a(CharSequence s, int start);
    }

    private final EditText etChat;
    private final Button btnVoice;
    private final Button btnSend;
    private final Button btnVoiceOrText;
    private final Button btnFace;
    private final Button btnMore;
    private final FuncLayout funcLayout;
    private int emoticonIndex = -1;
    private int moreIndex = -1;
    private boolean textChangeByUser = true;
    private a_2 textChangedListener;

    public XhsEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        btnVoiceOrText = button(context, "语音");
        etChat = new EditText(context);
        btnVoice = button(context, "按住 说话");
        btnVoice.setVisibility(GONE);
        btnFace = button(context, "表情");
        btnMore = button(context, "更多");
        btnSend = button(context, "发送");
        row.addView(btnVoiceOrText);
        row.addView(etChat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(btnVoice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(btnFace);
        row.addView(btnMore);
        row.addView(btnSend);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        id(etChat, "et_chat");
        id(btnVoice, "btn_voice");
        id(btnSend, "btn_send");
        funcLayout = new FuncLayout(context);
        funcLayout.setVisibility(GONE);
        addView(funcLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        btnVoiceOrText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toVoice = btnVoice.getVisibility() != VISIBLE;
                btnVoice.setVisibility(toVoice ? VISIBLE : GONE);
                etChat.setVisibility(toVoice ? GONE : VISIBLE);
                btnVoiceOrText.setText(toVoice ? "键盘" : "语音");
                funcLayout.hideAll();
            }
        });
        btnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emoticonIndex >= 0) {
                    funcLayout.toggle(emoticonIndex);
                }
            }
        });
        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreIndex >= 0) {
                    funcLayout.toggle(moreIndex);
                }
            }
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeByUser && textChangedListener != null && before > 0 && count == 0 && start < s.length() + 1) {
                    textChangedListener.a(s, start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                textChangeByUser = true;
            }
        });
    }

    /** The library's id for the view, where the app defines one. */
    private static void id(View v, String name) {
        int id = v.getResources().getIdentifier(name, "id", v.getContext().getPackageName());
        if (id != 0) {
            v.setId(id);
        }
    }

    private static Button button(Context context, String text) {
        Button b = new Button(context);
        b.setText(text);
        b.setMinWidth(0);
        b.setMinimumWidth(0);
        return b;
    }

    public EditText getEtChat() {
        return etChat;
    }

    public Button getBtnVoice() {
        return btnVoice;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public void setTextChageByUser(boolean byUser) {
        textChangeByUser = byUser;
    }

    public void setmTextChangedListener(a_2 listener) {
        textChangedListener = listener;
    }

    public void setAdapter(final PageSetAdapter adapter) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        for (final PageSetAdapter.PageSet set : adapter.getPageSetEntityList()) {
            for (final Object entity : set.entities) {
                TextView cell = new TextView(getContext());
                cell.setPadding(12, 12, 12, 12);
                if (entity instanceof com.sj.emoji.EmojiBean) {
                    cell.setText(((com.sj.emoji.EmojiBean) entity).emoji);
                } else if (entity instanceof sj.keyboard.b.EmoticonEntity) {
                    cell.setText(((sj.keyboard.b.EmoticonEntity) entity).getContent());
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.getListener().onEmoticonClick(entity, set.actionType, false);
                    }
                });
                grid.addView(cell);
            }
        }
        TextView delete = new TextView(getContext());
        delete.setText("⌫");
        delete.setPadding(12, 12, 12, 12);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getListener().onEmoticonClick(null, 0, true);
            }
        });
        grid.addView(delete);
        emoticonIndex = funcLayout.addFuncView(grid);
    }

    public void a(FuncLayout.b_2 listener) {
        funcLayout.addListener(listener);
    }

    public void a(View funcView) {
        moreIndex = funcLayout.addFuncView(funcView);
    }

    public void h() {
        funcLayout.hideAll();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }
}
