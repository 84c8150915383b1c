// Stand-in for EaseUI (EaseChatPrimaryMenuBase): the chat's input bar, which tells its listener what the user does and
// takes the emoji panel's input.
package com.easemob.easeui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public abstract class EaseChatPrimaryMenuBase extends RelativeLayout {
	public interface EaseChatPrimaryMenuListener {
		void onSendBtnClicked(Editable content);

		void onToggleVoiceBtnClicked();

		void onToggleExtendClicked();

		void onToggleEmojiconClicked();

		void onEditTextClicked();
	}

	protected EaseChatPrimaryMenuListener listener;

	public EaseChatPrimaryMenuBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EaseChatPrimaryMenuBase(Context context) {
		super(context);
	}

	public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
		this.listener = listener;
	}

	/** Hides the soft keyboard, where this bar's window shows one. */
	public void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	public abstract void onEmojiconInputEvent(CharSequence emojiContent);

	public abstract void onEmojiconDeleteEvent();

	public abstract void onExtendMenuContainerHide();
}
