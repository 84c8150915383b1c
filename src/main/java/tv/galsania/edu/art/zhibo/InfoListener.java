package tv.galsania.edu.art.zhibo;

import com.telmebex.yzbsdk.IYZBSdk;

/**
 * The stream plays: the wait ends and the screen stays on; it ended: the screen may sleep again.
 */
final class InfoListener implements IYZBSdk.OnInfoListener {
	private final PlayerActivity2 activity;

	InfoListener(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(int what, int extra) {
		if (what == IYZBSdk.INFO_PLAYING) {
			activity.dismissLoading();
			activity.acquireWakeLock();
		} else if (what == IYZBSdk.INFO_END) {
			activity.releaseWakeLock();
		}
	}
}
