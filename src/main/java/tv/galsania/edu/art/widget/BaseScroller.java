package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of a ScrollerLayout row. A page is as wide as computePageWidth says (the screen's width
 * unless the page says otherwise) and the row scrolls by getPageScrollWidth to reach the next one;
 * the row tells a page when it comes into view or leaves it, and asks whether focus may leave it
 * sideways.
 */
public abstract class BaseScroller extends FrameLayout {
	private int pageWidth = -1;

	public BaseScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
	}

	protected int computePageWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public final int getPageWidth() {
		if (pageWidth < 0) {
			pageWidth = computePageWidth();
		}
		return pageWidth;
	}

	protected int getPageScrollWidth() {
		return getPageWidth();
	}

	/** The page has come into view (true) or gone out of it (false). */
	protected void setVisibleState(boolean visible) {
	}

	public boolean canScrollLeft() {
		return true;
	}

	public boolean canScrollRight() {
		return true;
	}
}
