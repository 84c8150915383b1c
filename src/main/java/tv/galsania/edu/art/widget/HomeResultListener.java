package tv.galsania.edu.art.widget;

import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;

/**
 * The home data, the recent course or a sign-out have come back: the home page fills its cards
 * again (data still incomplete is left for the next answer).
 */
final class HomeResultListener implements ResultListener {
	private final ScrollerHome home;

	HomeResultListener(ScrollerHome home) {
		this.home = home;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		try {
			home.refreshContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
