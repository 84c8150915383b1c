/*
 * Detects the soft keyboard by watching how far the window's visible frame shrinks on each global
 * layout, and notifies registered listeners when that height changes. The first layout records the
 * full height and a baseline; later layouts compare against them. The constructor casts its
 * context to Activity, so it must be built from one.
 */
package sj.keyboard.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardLayout extends RelativeLayout {

	private Context context;
	private int previousKeyboardHeight = -1;
	private int keyboardHeight = -1;
	protected int fullHeight = 0;

	protected boolean keyboardShowing = false;

	private List<KeyboardStateListener> keyboardListeners;

	public SoftKeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						((Activity) SoftKeyboardLayout.this.context).getWindow()
								.getDecorView()
								.getWindowVisibleDisplayFrame(rect);

						// The first frame seen is taken as the keyboard-free height, so the layout
						// must first lay out while the keyboard is hidden.
						if(fullHeight == 0) {
							fullHeight = rect.bottom;
						}

						// Example: full height 1920 and visible bottom 1100 give 820, so the
						// keyboard counts as shown.
						keyboardHeight = fullHeight - rect.bottom;

						// The first callback only sets the baseline, and unchanged heights fire
						// nothing; a height change while shown, such as 820 to 900, fires
						// onKeyboardShown again.
						if (previousKeyboardHeight != -1
								&& keyboardHeight != previousKeyboardHeight) {
							if (keyboardHeight > 0) {
								keyboardShowing = true;
								if (keyboardListeners != null) {
									for (KeyboardStateListener listener : keyboardListeners) {
										listener.onKeyboardShown(keyboardHeight);
									}
								}
							} else {
								keyboardShowing = false;
								if (keyboardListeners != null) {
									for (KeyboardStateListener listener : keyboardListeners) {
										listener.onKeyboardHidden();
									}
								}
							}
						}
						previousKeyboardHeight = keyboardHeight;
					}
				});
	}

	public boolean isKeyboardShowing() {
		return keyboardShowing;
	}

	/**
	 * The list is created on first add; duplicates are kept, so a listener added twice is called
	 * twice.
	 */
	public void addKeyboardStateListener(KeyboardStateListener listener) {
		if (keyboardListeners == null) {
			keyboardListeners = new ArrayList<KeyboardStateListener>();
		}
		keyboardListeners.add(listener);
	}

	public interface KeyboardStateListener {
		void onKeyboardShown(int height);

		void onKeyboardHidden();
	}

}
