/*
 * The touch listener for the cart's list of DetailsCourseFragment: an outside touch dismisses
 * mListPopup and consumes the event, while every other touch returns false and goes on as usual.
 */
package tv.galsania.edu.art.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the cart's list closes it.
 */
final class ListPopupTouchInterceptor implements View.OnTouchListener {
	private final DetailsCourseFragment fragment;

	ListPopupTouchInterceptor(DetailsCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			fragment.mListPopup.dismiss();
			return true;
		}
		return false;
	}
}
