package tv.galsania.edu.art.widget;

import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;

/**
 * The user's details or a sign-out have come back: the card shows the user as it now stands.
 */
final class ProfileResultListener implements ResultListener {
	private final ProfileItem item;

	ProfileResultListener(ProfileItem item) {
		this.item = item;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		item.refreshUserInfo();
	}
}
