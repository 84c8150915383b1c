package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.player.MediaController;
import tv.galsania.edu.art.player.MorePopup;

/**
 * A part picked from the older course screen's parts list plays.
 */
final class MorePopupListener implements MorePopup.OnSelectListener {
	private final CourseActivity activity;

	MorePopupListener(CourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		activity.onEventMainThread(new MediaController.PlayRequestEvent(index, null));
	}
}
