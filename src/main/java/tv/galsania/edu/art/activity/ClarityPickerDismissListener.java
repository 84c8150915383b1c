package tv.galsania.edu.art.activity;

import android.widget.PopupWindow;

/**
 * The controller, kept up while the clarity picker was open, hides again as usual once it closes.
 */
final class ClarityPickerDismissListener implements PopupWindow.OnDismissListener {
	private final CourseActivity activity;

	ClarityPickerDismissListener(CourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.mController.showController();
	}
}
