// Stand-in for EaseUI (EaseEmojiconMenu): the emoji panel, a row of emoji (the system font's own characters) and a
// delete key.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.easemob.easeui.domain.EaseEmojicon;

/**
 * Keys split the row evenly; the last calls onDeleteImageClicked, the others pass their text to
 * onExpressionClicked; with listener null, taps do nothing.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
	private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF39", "\u2764"};
	private static final String DELETE = "\u232B";

	public EaseEmojiconMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (String emoji : EMOJI) {
			addKey(emoji);
		}
		addKey(DELETE);
	}

	private void addKey(final String text) {
		TextView key = new TextView(getContext());
		key.setText(text);
		key.setTextSize(24);
		key.setGravity(Gravity.CENTER);
		key.setContentDescription(text);
		key.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null) {
					return;
				}
				if (DELETE.equals(text)) {
					listener.onDeleteImageClicked();
				} else {
					listener.onExpressionClicked(new EaseEmojicon(text));
				}
			}
		});
		addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}
}
