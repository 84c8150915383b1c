/*
 * TextView drawn over its own GradientDrawable, whose corner radius comes from a dimension
 * resource and whose fill is set by setColor. setFocus maps to the selected state, not to real
 * focus.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.galsania.edu.art.R;

/**
 * Text on a rounded background of a colour given in code; focus makes the text scroll.
 */
public class RoundCornerColorTextView extends TextView {
	private final GradientDrawable background = new GradientDrawable();

	public RoundCornerColorTextView(Context context) {
		this(context, null);
	}

	public RoundCornerColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		background.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.slide_rect_radius));
		setBackgroundDrawable(background);
	}

	public void setColor(int color) {
		background.setColor(color);
		// Redraws so the new fill shows at once.
		invalidate();
	}

	public void setFocus(boolean focused) {
		setSelected(focused);
	}
}
