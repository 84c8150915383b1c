/*
 * Combines the input bar (ZhiBoChatPrimaryMenu), an emoji panel and an extend menu. It turns the
 * bar's events into opening and closing panels, and passes sent text and press-to-speak touches to
 * a ChatInputMenuListener. After inflation, setupMenus must run to create and attach the bar and
 * the emoji panel, wire their listeners and initialise the extend menu; several methods
 * dereference primaryMenu or emojiconMenu and need that done first. Panel state lives only in view
 * visibilities: extendMenuContainer GONE means no panel is open, and opening it from closed shows
 * either the extend menu or the emoji panel.
 */
package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.utils.EaseSmileUtils;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.easemob.easeui.widget.EaseChatPrimaryMenuBase;
import com.easemob.easeui.widget.EaseEmojiconMenu;
import com.easemob.easeui.widget.EaseEmojiconMenuBase;

import tv.galsania.edu.art.R;

/**
 * 说明：聊天输入框封装
 */
public class ZhiBoChatInputMenu extends LinearLayout {

	protected EaseChatExtendMenu extendMenu;
	protected EaseEmojiconMenuBase emojiconMenu;
	protected FrameLayout  extendMenuContainer;
	protected LayoutInflater inflater;
	protected ZhiBoChatPrimaryMenu primaryMenu;
	FrameLayout primaryMenuContainer;
	FrameLayout emojiconMenuContainer;
	ChatInputMenuListener chatInputMenuListener;

	/**
	 * Created on the constructing thread and used to delay showing a panel by 50 ms after the
	 * keyboard is hidden.
	 */
	private Handler handler = new Handler();


	public ZhiBoChatInputMenu(Context context) {
		super(context);
		initView(context, null);
	}

	public ZhiBoChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ZhiBoChatInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		// Delegates to the two-argument constructor, so defStyleAttr is ignored.
		this(context, attrs);
	}


	private void initView(Context context, AttributeSet attrs) {
		inflater = LayoutInflater.from(context);
		// Inflated straight into this layout, which lets the lookups below call findViewById on
		// this.
		inflater.inflate(R.layout.ease_widget_chat_input_menu, this);
		extendMenu = (EaseChatExtendMenu) findViewById(R.id.extend_menu);
		primaryMenuContainer = (FrameLayout) findViewById(R.id.primary_menu_container);
		emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
		extendMenuContainer = (FrameLayout) findViewById(R.id.extend_menu_container);
	}

	public void setupMenus() {
		// Reuses an existing bar. The emoji panel is inflated only when setCustomEmojiconMenu has
		// not supplied one, so a custom panel must be set before this call.
		if (primaryMenu == null) {
			primaryMenu = (ZhiBoChatPrimaryMenu) inflater.inflate(R.layout.zhibo_layout_chat_primary_menu, null);
		}
		primaryMenuContainer.addView(primaryMenu);
		if (emojiconMenu == null) {
			emojiconMenu = (EaseEmojiconMenu) inflater.inflate(R.layout.ease_layout_emojicon_menu, null);
		}
		emojiconMenuContainer.addView(emojiconMenu);
		// Runs after both views exist, because setListeners dereferences primaryMenu and
		// emojiconMenu.
		setListeners();
		extendMenu.init();
	}

	public void resetPrimaryMenu() {
		primaryMenu.requestInputFocus();
	}

	public void setCustomEmojiconMenu(EaseEmojiconMenuBase emojiconMenu) {
		this.emojiconMenu = emojiconMenu;
	}

	/**
	 * 注册扩展菜单项
	 *
	 * @param name
	 * @param resId
	 * @param itemId
	 * @param listener
	 */
	public void registerExtendMenuItem(String name, int resId, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
		extendMenu.registerMenuItem(name, resId, itemId, listener);
	}

	/**
	 * 注册扩展菜单项
	 *
	 * @param nameRes
	 * @param resId
	 * @param itemId
	 * @param listener
	 */
	public void registerExtendMenuItem(int nameRes, int resId, int itemId, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
		extendMenu.registerMenuItem(nameRes, resId, itemId, listener);
	}


	/**
	 * Maps bar events. Send goes to chatInputMenuListener; the voice toggle and a tap on the text
	 * field close any panel; the extend and emoji toggles open or switch panels; press-to-speak
	 * touches are forwarded, and the result is false when no listener is set.
	 */
	protected void setListeners() {
		primaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {

			@Override
			public void onSendBtnClicked(Editable text) {
				if (chatInputMenuListener != null) {
					chatInputMenuListener.onSendMessage(text);
				}
			}

			@Override
			public void onToggleVoiceBtnClicked() {
				hideExtendMenuContainer();
			}

			@Override
			public void onToggleExtendClicked() {
				toggleExtendMenu();
			}

			@Override
			public void onToggleEmojiconClicked() {
				toggleEmojiconMenu();

			}

			@Override
			public void onEditTextClicked() {
				hideExtendMenuContainer();
			}

			public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
				if (chatInputMenuListener != null) {
					return chatInputMenuListener.onInputTouch(v, event);
				}
				return false;
			}
		});

		emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

			@Override
			public void onExpressionClicked(EaseEmojicon emojicon) {
				// Emoji with null text are ignored. Otherwise the text is converted by
				// EaseSmileUtils.getSmiledText and appended to the bar's field.
				if (emojicon.getEmojiText() != null) {
					primaryMenu.onEmojiconInputEvent(EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
				}
			}

			@Override
			public void onDeleteImageClicked() {
				primaryMenu.onEmojiconDeleteEvent();
			}
		});
	}

	protected void toggleEmojiconMenu() {
		// Example: when the panel is closed, the keyboard is hidden and, 50 ms later, the emoji
		// panel is shown, the extend menu hidden and the container opened. When it is open with
		// emoji showing, both are closed. When it is open with the extend menu showing, it
		// switches to emoji without closing.
		if (extendMenuContainer.getVisibility() == GONE) {
			hideKeyboard();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					emojiconMenu.setVisibility(View.VISIBLE);
					extendMenu.setVisibility(View.GONE);
					extendMenuContainer.setVisibility(View.VISIBLE);
				}
			}, 50);

		} else {
			if (emojiconMenu.getVisibility() == VISIBLE) {
				extendMenuContainer.setVisibility(View.GONE);
				emojiconMenu.setVisibility(View.GONE);
			} else {

				extendMenu.setVisibility(View.GONE);
				emojiconMenu.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * When closed, it opens the panel with the extend menu showing after the same 50 ms delay.
	 * When already open, it branches on whether the emoji panel is visible.
	 */
	protected void toggleExtendMenu() {
		if (extendMenuContainer.getVisibility() == GONE) {
			hideKeyboard();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					extendMenu.setVisibility(View.VISIBLE);
					emojiconMenu.setVisibility(View.GONE);
					extendMenuContainer.setVisibility(View.VISIBLE);
				}
			}, 50);

		} else {
			if (emojiconMenu.getVisibility() == VISIBLE) {
				extendMenuContainer.setVisibility(View.GONE);
				emojiconMenu.setVisibility(View.GONE);
			} else {
				extendMenu.setVisibility(View.GONE);
				emojiconMenu.setVisibility(View.VISIBLE);
			}
		}
	}

	private void hideKeyboard() {
		primaryMenu.hideKeyboard();
	}

	/**
	 * Hides both panels and their container, then tells the bar through onExtendMenuContainerHide
	 * so its emoji icon returns to the closed state.
	 */
	public void hideExtendMenuContainer() {
		extendMenu.setVisibility(View.GONE);
		emojiconMenu.setVisibility(View.GONE);
		extendMenuContainer.setVisibility(View.GONE);
		primaryMenu.onExtendMenuContainerHide();
	}

	/**
	 * false means the back press was used to close an open panel; true means nothing was open and
	 * the caller should handle back itself.
	 */
	public boolean handleBackPressed() {
		if (extendMenuContainer.getVisibility() == View.VISIBLE) {
			hideExtendMenuContainer();
			return false;
		} else {
			return true;
		}
	}

	public interface ChatInputMenuListener {
		/**
		 * 发送文字消息或者表情
		 * @param text
		 */
		void onSendMessage(Editable text);

		/**
		 * Receives touches on the bar's press-to-speak button; its return value is returned from
		 * the bar's touch callback.
		 */
		boolean onInputTouch(View v, MotionEvent event);

	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		chatInputMenuListener = listener;
	}

}
