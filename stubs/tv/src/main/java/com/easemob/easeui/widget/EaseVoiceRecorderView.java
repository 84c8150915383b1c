// Stand-in for EaseUI (EaseVoiceRecorderView): the press-to-speak recorder. No microphone can be had here, so a press
// records nothing and no voice message is made.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class EaseVoiceRecorderView extends FrameLayout {
	public interface EaseVoiceRecorderCallback {
		void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
	}

	public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the press (shown while held); with nothing recorded the callback is not called. */
	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
		int action = event.getAction();
		v.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
		setVisibility(v.isPressed() ? VISIBLE : INVISIBLE);
		return true;
	}
}
