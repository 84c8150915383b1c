package yusi.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A gift count that counts up: "x1", "x2" ... to the number given, a step every 100 ms, then tells
 * its listener that the count has ended.
 */
public class MagicTextView extends TextView {
    private static final long STEP = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimEndListener listener;
    private int shown;
    private int target;

    public interface AnimEndListener {
        void onAnimEnd();
    }

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimEndInterface(AnimEndListener listener) {
        this.listener = listener;
    }

    /** Counts from 1 up to count. */
    public void startCount(int count) {
        handler.removeCallbacksAndMessages(null);
        target = count;
        shown = 0;
        step();
    }

    private void step() {
        shown++;
        setText("x" + shown);
        if (shown < target) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    step();
                }
            }, STEP);
        } else if (listener != null) {
            listener.onAnimEnd();
        }
    }

    /** Stops a count and clears the number. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        shown = 0;
        setText("");
    }
}
