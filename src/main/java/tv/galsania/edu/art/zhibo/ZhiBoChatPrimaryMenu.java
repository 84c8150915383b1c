/*
 * Chat input bar with a text field, a send button, a keyboard/voice switch, a press-to-speak
 * button and a two-icon emoji toggle. User actions are reported through the listener field
 * inherited from EaseChatPrimaryMenuBase. Which face icon is visible marks whether the emoji panel
 * is open: faceNormalView visible means closed and faceCheckedView visible means open, and every
 * change here sets both. The send button is shown only while the field holds text, which the
 * TextWatcher and showKeyboardMode keep up to date.
 */
package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.easeui.widget.EaseChatPrimaryMenuBase;
import com.easemob.easeui.widget.EaseTextDrawable;
import com.easemob.easeui.widget.EaseVoiceRecorderView;

import tv.galsania.edu.art.R;

/**
 * 说明：输入栏
 */
public class ZhiBoChatPrimaryMenu extends EaseChatPrimaryMenuBase implements View.OnClickListener {

	private ImageView  faceNormalView;
	private ImageView  faceCheckedView;
	private RelativeLayout  faceLayout;
	private RelativeLayout  editTextLayout;
	private EditText       inputEditText;
	Button           sendButton;
	/**
	 * Null until setPressToSpeakRecorderView is called; until then the press-to-speak touch
	 * handler returns false.
	 */
	private EaseVoiceRecorderView  voiceRecorderView;
	private View pressToSpeakButton;
	private View keyboardModeButton;
	private Context context;

	public ZhiBoChatPrimaryMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context, attrs);
	}

	public ZhiBoChatPrimaryMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public ZhiBoChatPrimaryMenu(Context context) {
		super(context);
		this.initView(context, null);
	}

	public void requestInputFocus() {
		this.inputEditText.requestFocus();
	}

	/**
	 * type 0 enables every control, and any other value disables them. Types 1 and 2 differ only
	 * in the hint, and any value other than 0 or 1 gets the same hint as 2. Before the field is
	 * enabled or disabled, the bar is returned to keyboard mode with the closed face icon.
	 */
	public void setDisableInput(int type) { // type 0 可以输入 1 个人禁言  2 全员禁言
		if (sendButton != null) {
			sendButton.setEnabled(type == 0);
		}
		if (pressToSpeakButton != null) {
			pressToSpeakButton.setEnabled(type == 0);
		}

		if (keyboardModeButton != null) {
			keyboardModeButton.setEnabled(type == 0);
		}

		if (faceNormalView != null) {
			faceNormalView.setEnabled(type == 0);
		}

		if (faceCheckedView != null) {
			faceCheckedView.setEnabled(type == 0);
		}

		if (faceLayout != null) {
			faceLayout.setEnabled(type == 0);
		}

		if (inputEditText != null) {
			showKeyboardMode();
			showFaceNormal();
			inputEditText.setEnabled(type == 0);
			if (type == 0) {
				inputEditText.setHint("请输入内容");
			} else if (type == 1) {
				inputEditText.setHint("禁言中");
			} else {
				inputEditText.setHint("全员禁言中");
			}
		}

	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		// Inflated into this view, so the lookups below search its own children.
		LayoutInflater.from(context).inflate(R.layout.zhibo_widget_chat_primary_menu, this);
		this.inputEditText = (EditText) this.findViewById(R.id.et_sendmessage);
		this.keyboardModeButton = this.findViewById(R.id.btn_set_mode_keyboard);
		this.editTextLayout = (RelativeLayout) this.findViewById(R.id.edittext_layout);
		this.sendButton = (Button) this.findViewById(R.id.btn_send);
		this.pressToSpeakButton = this.findViewById(R.id.btn_press_to_speak);
		this.faceNormalView = (ImageView) this.findViewById(R.id.iv_face_normal);
		this.faceCheckedView = (ImageView) this.findViewById(R.id.iv_face_checked);
		this.faceLayout = (RelativeLayout) findViewById(R.id.rl_face);
		// Starts with the normal background; a click on the text field switches it to the active
		// one.
		this.editTextLayout.setBackgroundResource(R.drawable.ease_input_bar_bg_normal);
		this.sendButton.setOnClickListener(this);
		this.keyboardModeButton.setOnClickListener(this);
		this.faceLayout.setOnClickListener(this);
		this.inputEditText.setOnClickListener(this);
		this.inputEditText.requestFocus();
		this.inputEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Example: typing the first character shows send, and deleting the last one hides
				// it again.
				if (s.length() == 0) {
					sendButton.setVisibility(GONE);
				} else {
					sendButton.setVisibility(VISIBLE);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		// Touches are passed to the recorder view with null as the third argument, and the handler
		// returns false while no recorder is set.
		this.pressToSpeakButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (voiceRecorderView != null) {
					return voiceRecorderView.onPressToSpeakBtnTouch(v, event, null);
				}
				return false;
			}
		});
	}

	public void insertMention(String id, String userName) {
		// The mention is " @name " with a space on each side. An ImageSpan over every character
		// makes the field show it as one drawable, which also carries the id. Its width is
		// measured with the field's paint, and its height is 18 converted through the display
		// metrics.
		String mention = " @" + userName + " ";
		SpannableString ss = new SpannableString(mention);
		EaseTextDrawable drawable = new EaseTextDrawable(this.getContext());
		drawable.setText(mention);
		drawable.setTextColor(-13615201);
		drawable.setTextSize(18.0F);
		drawable.setId(id);
		Rect bounds = new Rect(0, 0, (int) this.inputEditText.getPaint().measureText(mention), (int) TypedValue.applyDimension(2, 18.0F, this.getResources().getDisplayMetrics()));
		drawable.setBounds(bounds);
		ImageSpan span = new ImageSpan(drawable);
		ss.setSpan(span, 0, mention.length(), 33);
		this.inputEditText.append(ss);
	}

	public void setPressToSpeakRecorderView(EaseVoiceRecorderView voiceRecorderView) {
		this.voiceRecorderView = voiceRecorderView;
	}

	@Override
	public void onEmojiconInputEvent(CharSequence charSequence) {
		this.inputEditText.append(charSequence);
	}

	@Override
	public void onEmojiconDeleteEvent() {
		// Does nothing on an empty field. Otherwise it dispatches a synthetic key event to the
		// field, so the editor applies its own key handling instead of this code editing the text.
		if (!TextUtils.isEmpty(this.inputEditText.getText())) {
			KeyEvent event = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
			this.inputEditText.dispatchKeyEvent(event);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send) {
			if (this.listener != null) {
				// The Editable is read before the field is cleared, and the listener receives that
				// object. With no listener, the tap does nothing and the text stays in the field.
				Editable edit = this.inputEditText.getText();
				this.inputEditText.setText("");
				this.listener.onSendBtnClicked(edit);
			}
		} else if (id == R.id.btn_set_mode_voice) {
			this.showVoiceMode();
			this.showFaceNormal();
			if (this.listener != null) {
				this.listener.onToggleVoiceBtnClicked();
			}
		} else if (id == R.id.btn_set_mode_keyboard) {
			// Reports onToggleVoiceBtnClicked just as the voice button does; ZhiBoChatInputMenu
			// responds by closing any open panel.
			this.showKeyboardMode();
			this.showFaceNormal();
			if (this.listener != null) {
				this.listener.onToggleVoiceBtnClicked();
			}
		} else if (id == R.id.btn_more) {
			// Forces the text area visible without the focus and send-button update that
			// showKeyboardMode performs.
			this.keyboardModeButton.setVisibility(GONE);
			this.editTextLayout.setVisibility(VISIBLE);
			this.pressToSpeakButton.setVisibility(GONE);
			this.showFaceNormal();
			if (this.listener != null) {
				this.listener.onToggleExtendClicked();
			}
		} else if (id == R.id.et_sendmessage) {
			this.editTextLayout.setBackgroundResource(R.drawable.ease_input_bar_bg_active);
			this.faceNormalView.setVisibility(VISIBLE);
			this.faceCheckedView.setVisibility(INVISIBLE);
			if (this.listener != null) {
				this.listener.onEditTextClicked();
			}
		} else if (id == R.id.rl_face) {
			// Flips the icon locally, then notifies the listener so that ZhiBoChatInputMenu
			// toggles the panel to match.
			this.toggleEmojiconMode();
			if (this.listener != null) {
				this.listener.onToggleEmojiconClicked();
			}
		}

	}

	protected void showVoiceMode() {
		// Voice mode hides the keyboard and the text area, shows the keyboard switch and
		// press-to-speak, and resets the face icon to closed.
		this.hideKeyboard();
		this.editTextLayout.setVisibility(GONE);
		this.keyboardModeButton.setVisibility(VISIBLE);
		this.sendButton.setVisibility(GONE);
		this.pressToSpeakButton.setVisibility(VISIBLE);
		this.faceNormalView.setVisibility(VISIBLE);
		this.faceCheckedView.setVisibility(INVISIBLE);
	}

	protected void showKeyboardMode() {
		this.editTextLayout.setVisibility(VISIBLE);
		this.keyboardModeButton.setVisibility(GONE);
		this.inputEditText.requestFocus();
		this.pressToSpeakButton.setVisibility(GONE);
		// Recomputed here because the TextWatcher fires only when the text changes, not when the
		// mode switches.
		if (TextUtils.isEmpty(this.inputEditText.getText())) {
			this.sendButton.setVisibility(GONE);
		} else {
			this.sendButton.setVisibility(VISIBLE);
		}

	}

	protected void toggleEmojiconMode() {
		if (this.faceNormalView.getVisibility() == VISIBLE) {
			this.showFaceChecked();
		} else {
			this.showFaceNormal();
		}

	}

	private void showFaceNormal() {
		this.faceNormalView.setVisibility(VISIBLE);
		this.faceCheckedView.setVisibility(INVISIBLE);
	}

	private void showFaceChecked() {
		this.faceNormalView.setVisibility(INVISIBLE);
		this.faceCheckedView.setVisibility(VISIBLE);
	}

	@Override
	public void onExtendMenuContainerHide() {
		this.showFaceNormal();
	}
}
