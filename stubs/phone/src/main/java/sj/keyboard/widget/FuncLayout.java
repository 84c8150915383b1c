/*
 * Stand-in for XhsEmoticonsKeyboard's FuncLayout: the panel under the input row that shows one
 * function view (emoticons, the "more" panel) at a time. b_2 is its renamed listener: a(height)
 * when a panel opens, a() when it closes.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends FrameLayout {

    public interface b_2 {
        void a(int height);

        void a();
    }

    private final List<b_2> listeners = new ArrayList<>();
    private int shown = -1;

    public FuncLayout(Context context) {
        super(context);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener(b_2 listener) {
        listeners.add(listener);
    }

    public int addFuncView(View view) {
        view.setVisibility(GONE);
        addView(view);
        return getChildCount() - 1;
    }

    public void toggle(int index) {
        if (shown == index) {
            hideAll();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        shown = index;
        setVisibility(VISIBLE);
        for (b_2 l : listeners) {
            l.a(getHeight());
        }
    }

    public void hideAll() {
        if (shown < 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        shown = -1;
        setVisibility(GONE);
        for (b_2 l : listeners) {
            l.a();
        }
    }
}
