/*
 * TextView whose isFocused reports a flag set by setFocus rather than real input focus; setFocus
 * also sets the selected state, which TextView uses to run a marquee.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    private boolean focused = false;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return focused;
    }

    public void setFocus(boolean focus) {
        focused = focus;
        setSelected(focus);
    }

}
