package tv.galsania.edu.art.zhibo;

import android.widget.Toast;

import com.telmebex.yzbsdk.IYZBSdk;

import tv.galsania.edu.art.R;

/**
 * The stream can't be played: the wait ends and the viewer is told.
 */
final class ErrorListener implements IYZBSdk.OnErrorListener {
	private final PlayerActivity2 activity;

	ErrorListener(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int what, int extra) {
		activity.dismissLoading();
		activity.releaseWakeLock();
		Toast.makeText(activity, R.string.zhibo_play_error, Toast.LENGTH_SHORT).show();
	}
}
