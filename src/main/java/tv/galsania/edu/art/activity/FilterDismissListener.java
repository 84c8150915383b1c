package tv.galsania.edu.art.activity;

import android.widget.PopupWindow;

/**
 * The filter list closed: the filter bar is no longer marked open.
 */
final class FilterDismissListener implements PopupWindow.OnDismissListener {
	private final LivingFilterActivity activity;

	FilterDismissListener(LivingFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.filterLayout.setSelected(false);
	}
}
