// Stand-in for EaseUI (EaseChatExtendMenu): the chat's panel of extra actions (picture, video, ...): each registered
// item is shown by init() as a button that tells its listener its item id.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EaseChatExtendMenu extends GridLayout {
	public interface EaseChatExtendMenuItemClickListener {
		void onClick(int itemId, View view);
	}

	private final List<Object[]> items = new ArrayList<Object[]>();

	public EaseChatExtendMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(4);
	}

	public void registerMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
		items.add(new Object[]{name, drawableRes, itemId, listener});
	}

	public void registerMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
		registerMenuItem(getContext().getString(nameRes), drawableRes, itemId, listener);
	}

	/** Shows the registered items, in their order. */
	public void init() {
		removeAllViews();
		for (final Object[] item : items) {
			TextView button = new TextView(getContext());
			button.setText((String) item[0]);
			button.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) item[1], 0, 0);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((EaseChatExtendMenuItemClickListener) item[3]).onClick((Integer) item[2], v);
				}
			});
			addView(button);
		}
	}
}
