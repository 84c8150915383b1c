package tv.galsania.edu.art.zhibo;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays the gift effects out from the bottom up, the newest lowest; the list is not scrolled by hand.
 */
final class EffectsLayoutManager extends LinearLayoutManager {
	EffectsLayoutManager(EffectsRecycleView view, Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		setStackFromEnd(true);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
