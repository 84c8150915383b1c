/*
 * Forwards clicks on its inflated child views to one listener, set through setOnItemClickListener,
 * and passes along the clicked child.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ButtonContainer extends RelativeLayout {
	private OnClickListener clickListener;

	public ButtonContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ButtonContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each child's click is handed on to the item listener.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View childView) {
					dispatchClick(childView);
				}
			});
		}
	}

	final void dispatchClick(View childView) {
		// With no listener set, clicks are dropped.
		if (clickListener != null)
			clickListener.onClick(childView);
	}

	public void setOnItemClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
