package yusi.chat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen title bar with a text action at its end ("more"); the action's handler is set in code.
 * Its children are, in order, the title text and the action text.
 */
public class TemplateTitle extends LinearLayout {

    public TemplateTitle(Context context) {
        super(context);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoreTextAction(View.OnClickListener listener) {
        View action = getChildAt(getChildCount() - 1);
        if (action instanceof TextView) {
            action.setOnClickListener(listener);
        }
    }
}
