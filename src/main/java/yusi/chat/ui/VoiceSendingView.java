/*
 * A centered text view that shows the recording text while the voice button is held and is emptied
 * afterwards.
 */
package yusi.chat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import yusi.R;

/**
 * The "recording" sign shown while the voice button is held.
 */
public class VoiceSendingView extends TextView {

    public VoiceSendingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void showRecording() {
        setText(R.string.chat_recording);
    }

    public void release() {
        // Empties the text without changing visibility, so the view keeps its place in the layout.
        setText("");
    }
}
