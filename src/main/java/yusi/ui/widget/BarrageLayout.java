package yusi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of the comment input screen. It watches its own height: when the soft keyboard opens
 * the height shrinks (KEYBOARD_SHOWN), when it closes again the height grows back
 * (KEYBOARD_HIDDEN), and the listener is told which.
 */
public class BarrageLayout extends RelativeLayout {
    public static final int KEYBOARD_SHOWN = 1;
    public static final int KEYBOARD_HIDDEN = 2;

    public interface KeyboardListener {
        void onKeyboardChanged(int keyboardVisibility);
    }

    private KeyboardListener keyboardListener;
    private boolean keyboardShown;

    public BarrageLayout(Context context) {
        super(context);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || keyboardListener == null) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            keyboardShown = true;
            keyboardListener.onKeyboardChanged(KEYBOARD_SHOWN);
        } else if (keyboardShown && h - oldh > threshold) {
            keyboardShown = false;
            keyboardListener.onKeyboardChanged(KEYBOARD_HIDDEN);
        }
    }
}
