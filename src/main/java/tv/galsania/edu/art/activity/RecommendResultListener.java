package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;

/**
 * The recommended courses have come back: the wait goes and the row is drawn; refused, the
 * service's words are shown.
 */
final class RecommendResultListener implements ResultListener {
	private final LoginSuccessActivity activity;

	RecommendResultListener(LoginSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		activity.loadingView.hideLoading();
		if (errMsg != null) {
			Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
		}
		activity.recommendAdapter.notifyDataSetChanged();
	}
}
