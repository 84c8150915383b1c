package tv.galsania.edu.art.widget.pagegridview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose pages follow one another from top to bottom: each page is drawn moved from its
 * place beside the current one to its place below or above it, a vertical drag turns the page, and
 * DPAD_UP or DPAD_DOWN turns it when the focus has no further row on the current page. Left and
 * right move the focus only.
 */
public class VerticalViewPager extends ViewPager {
	static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/**
	 * A page at position p (0 is the current one) lies p widths to the right; it is drawn p heights
	 * lower instead. The pager counts p from its left edge, so the left padding is taken off: the
	 * current page stays within the padding.
	 */
	private final class VerticalPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			position -= page.getWidth() == 0 ? 0 : (float) getPaddingLeft() / page.getWidth();
			page.setTranslationX(page.getWidth() * -position);
			page.setTranslationY(page.getHeight() * position);
		}
	}

	/**
	 * The drag is handed to the pager with its axes swapped, so moving up turns to the next page.
	 */
	private MotionEvent swapAxes(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();
		float x = height == 0 ? 0 : event.getY() / height * width;
		float y = width == 0 ? 0 : event.getX() / width * height;
		event.setLocation(x, y);
		return event;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
		swapAxes(event);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(swapAxes(event));
	}

	@Override
	public boolean executeKeyEvent(KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		int direction;
		int step;
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				direction = View.FOCUS_UP;
				step = -1;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				direction = View.FOCUS_DOWN;
				step = 1;
				break;
			default:
				return false;
		}
		View focused = findFocus();
		// Only the current page's views are focusable in a ViewPager, so no next view means the
		// focus is on the page's first or last row.
		if (focused == null || FocusFinder.getInstance().findNextFocus(this, focused, direction) != null) {
			return false;
		}
		int item = getCurrentItem() + step;
		if (getAdapter() == null || item < 0 || item >= getAdapter().getCount()) {
			return false;
		}
		setCurrentItem(item, true);
		return requestFocus(direction);
	}
}
