/*
 * Infers whether the soft keyboard is showing from how the bottom edge of the layout changes
 * between layouts. It reports STATE_INIT, STATE_HIDE and STATE_RESTORE to a KeyboardListener. The
 * largest bottom seen is kept as maxHeight: a smaller bottom is read as the keyboard taking space,
 * and a return to maxHeight as the keyboard closing.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;

public class BarrageLayout extends LinearLayoutCompat {

    public static final int STATE_INIT = 0;
    public static final int STATE_HIDE = 1;
    public static final int STATE_RESTORE = 2;
    private int maxHeight;
    private boolean laidOut;
    private boolean keyboardVisible;
    private KeyboardListener l;

    public BarrageLayout(Context context) {
        super(context);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The first layout sets the baseline, so a listener set after it never receives
        // STATE_INIT.
        if (laidOut == false) {
            laidOut = true;
            maxHeight = b;
            if (this.l != null) {
                this.l.onKeyboardState(STATE_INIT);
            }
        } else {
            maxHeight = maxHeight < b ? b : maxHeight;
        }

        // STATE_HIDE is sent on every layout while the bottom stays below the maximum. Example: a
        // first bottom of 1800 followed by 1000 sends HIDE, and going back to 1800 sends RESTORE
        // once.
        if (laidOut && maxHeight > b) {
            keyboardVisible = true;
            if (this.l != null) {
                this.l.onKeyboardState(STATE_HIDE);
            }
        }

        if (laidOut && keyboardVisible && maxHeight == b) {
            keyboardVisible = false;
            if (this.l != null) {
                this.l.onKeyboardState(STATE_RESTORE);
            }
        }
    }

    public void setOnKeyboardListener(KeyboardListener l) {
        this.l = l;
    }

    public interface KeyboardListener {
        void onKeyboardState(int state);
    }
}
