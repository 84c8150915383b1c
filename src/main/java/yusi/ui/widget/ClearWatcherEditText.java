package yusi.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A EditText with one replaceable text watcher: setClearableTextWatcher drops the watcher set before
 * and adds the new one (null only drops it), so a recycled row does not report into the item it
 * showed earlier.
 */
public class ClearWatcherEditText extends EditText {
    private TextWatcher clearableWatcher;

    public ClearWatcherEditText(Context context) {
        super(context);
    }

    public ClearWatcherEditText(Context context, AttributeSet attrs) {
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
