package tv.galsania.edu.art.fragment;

import android.widget.PopupWindow;

/**
 * The cart's list closed: the chapters' counts and the lessons' add and remove buttons show the
 * cart as it is now.
 */
final class ListPopupDismissListener implements PopupWindow.OnDismissListener {
	private final DetailsCourseFragment fragment;

	ListPopupDismissListener(DetailsCourseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		if (fragment.mLeftAdapter != null) {
			fragment.mLeftAdapter.notifyDataSetChanged();
			fragment.mRightAdapter.notifyDataSetChanged();
		}
	}
}
