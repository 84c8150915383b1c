package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.player.ClarityPicker;
import tv.galsania.edu.art.player.MediaController;

/**
 * A clarity picked in the older course screen's dialog or picker plays the current part in it.
 */
final class ClarityDialogListener implements ClarityPicker.OnSelectListener {
	private final CourseActivity activity;

	ClarityDialogListener(CourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String clarity) {
		activity.onEventMainThread(new MediaController.PlayRequestEvent(activity.currentIndex, clarity));
	}
}
