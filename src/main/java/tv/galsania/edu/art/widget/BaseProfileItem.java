package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The user's card on the scroller home: a card that takes the focus and the remote's choice.
 */
public abstract class BaseProfileItem extends FrameLayout {

	public BaseProfileItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
		setClickable(true);
	}
}
