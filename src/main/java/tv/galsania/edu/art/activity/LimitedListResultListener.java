package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;

/**
 * The home data has come back: the list is drawn again.
 */
final class LimitedListResultListener implements ResultListener {
	private final LimitedListActivity activity;

	LimitedListResultListener(LimitedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		activity.refreshList();
	}
}
