/*
 * Keeps a border image over the focused descendant. Each requestChildFocus resizes and moves the
 * image to the focused view's bounds and shows it. The image is added in onFinishInflate, after
 * the inflated children, and is brought to the front on each move so it draws above them.
 * onChildrenAdded repeats the move for the current focus, and the dispatcher is only held and
 * handed out here.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ViewListenerDispatcher;

/**
 * Layout that lays a border frame (the slide) over whichever of its descendants has focus, and
 * shares its descendants' focus listeners through one dispatcher.
 */
public class FocusSlideLayout extends FrameLayout {
	private final ViewListenerDispatcher listenerManager = new ViewListenerDispatcher();
	private final ImageView slide;

	public FocusSlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		slide = new ImageView(context);
		slide.setBackgroundResource(R.drawable.shine);
		slide.setVisibility(INVISIBLE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Zero size until the first move sets real bounds.
		addView(slide, new LayoutParams(0, 0));
	}

	public ViewListenerDispatcher getListenerManager() {
		return listenerManager;
	}

	/** Children were added: the slide goes over the focused one again. */
	public void onChildrenAdded() {
		View focused = findFocus();
		if (focused != null) {
			moveSlideTo(focused);
		}
	}

	public void showSlide(boolean shown) {
		slide.setVisibility(shown ? VISIBLE : INVISIBLE);
	}

	public void setSlideShown(boolean shown) {
		showSlide(shown);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		moveSlideTo(focused);
		showSlide(true);
	}

	private void moveSlideTo(View focused) {
		// The layout itself holding focus has no descendant bounds to frame.
		if (focused == this) {
			return;
		}
		Rect rect = new Rect();
		focused.getDrawingRect(rect);
		// Maps the focused view's rect into this layout's coordinates, which the margins below are
		// measured in.
		offsetDescendantRectToMyCoords(focused, rect);
		LayoutParams params = (LayoutParams) slide.getLayoutParams();
		params.width = rect.width();
		params.height = rect.height();
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		slide.setLayoutParams(params);
		slide.bringToFront();
	}
}
