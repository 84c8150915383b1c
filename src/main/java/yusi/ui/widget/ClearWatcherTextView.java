package yusi.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with one replaceable text watcher: setClearableTextWatcher drops the watcher set before
 * and adds the new one (null only drops it), so a recycled row does not report into the item it
 * showed earlier.
 */
public class ClearWatcherTextView extends TextView {
    private TextWatcher clearableWatcher;

    public ClearWatcherTextView(Context context) {
        super(context);
    }

    public ClearWatcherTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearableTextWatcher(TextWatcher watcher) {
        if (clearableWatcher != null) {
            removeTextChangedListener(clearableWatcher);
        }
        clearableWatcher = watcher;
        if (watcher != null) {
            addTextChangedListener(watcher);
        }
    }
}
