package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.Toast;

import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;

/**
 * The levels have come back: a page for each, and the tabs show; a refusal is said in the
 * service's words.
 */
final class LevelResultListener implements ResultListener {
	private final LevelCourseActivity activity;

	LevelResultListener(LevelCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		if (errMsg != null) {
			Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.pagerAdapter.notifyDataSetChanged();
		if (activity.tabStrip != null) {
			activity.tabStrip.setVisibility(View.VISIBLE);
		}
		if (activity.tabGroup != null) {
			activity.tabGroup.setVisibility(View.VISIBLE);
		}
	}
}
