package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Relative layout that passes child clicks to one item listener. With no listener set, clicks are
 * dropped.
 */
public class ButtonContainer extends RelativeLayout {
	private OnClickListener clickListener;

	public ButtonContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ButtonContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void dispatchClick(View childView) {
		if (clickListener != null)
			clickListener.onClick(childView);
	}

	public void setOnItemClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
