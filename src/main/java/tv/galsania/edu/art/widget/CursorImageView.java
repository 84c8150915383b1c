/*
 * Cursor for a tab row: tabs report their focus changes here, and a focused tab makes the cursor
 * take its width and slide to its left edge.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A cursor image that slides under the focused tab of the tab row it is attached to, and hides
 * while no tab has focus.
 */
public class CursorImageView extends ImageView implements View.OnFocusChangeListener {
	private ViewGroup tabs;

	public CursorImageView(Context context) {
		super(context);
	}

	public CursorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void attachTo(ViewGroup tabs) {
		this.tabs = tabs;
		setVisibility(INVISIBLE);
	}

	@Override
	public void onFocusChange(View tab, boolean hasFocus) {
		// Does nothing until attachTo has given it a row.
		if (tabs == null) {
			return;
		}
		if (hasFocus) {
			ViewGroup.LayoutParams params = getLayoutParams();
			if (params != null && tab.getWidth() > 0) {
				params.width = tab.getWidth();
				setLayoutParams(params);
			}
			int[] tabPosition = new int[2];
			int[] parentPosition = new int[2];
			tab.getLocationInWindow(tabPosition);
			((View) getParent()).getLocationInWindow(parentPosition);
			// Window positions are compared so the tab and the cursor may sit in different
			// parents. Subtracting getLeft makes the translation relative to the cursor's laid-out
			// place.
			animate().translationX(tabPosition[0] - parentPosition[0] - getLeft()).start();
			setVisibility(VISIBLE);
		} else if (tabs.findFocus() == null) {
			setVisibility(INVISIBLE);
		}
	}
}
