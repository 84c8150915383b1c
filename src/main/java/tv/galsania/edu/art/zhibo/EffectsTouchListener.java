package tv.galsania.edu.art.zhibo;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Keeps touches from the gift effects' rows: they show, and take no taps.
 */
final class EffectsTouchListener implements RecyclerView.OnItemTouchListener {
	private final EffectsRecycleView view;

	EffectsTouchListener(EffectsRecycleView view) {
		this.view = view;
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		return rv == view;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
