package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * An invisible stop for the remote's focus that passes the focus straight on to its target.
 */
public class FocusSwift extends View {
	private View target;

	public FocusSwift(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
	}

	public void setTarget(View target) {
		this.target = target;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus && target != null) {
			target.requestFocus();
		}
	}
}
