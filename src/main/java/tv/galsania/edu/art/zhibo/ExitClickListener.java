package tv.galsania.edu.art.zhibo;

import android.content.DialogInterface;

/**
 * Leaves the live room once the viewer confirms: the time watched is reported, then the screen closes.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
	private final PlayerActivity2 activity;

	ExitClickListener(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.releaseWakeLock();
		long seconds = (System.currentTimeMillis() - activity.startTime) / 1000;
		activity.statisticsEndRequest.setInfo(activity.scheduleId, activity.classId, String.valueOf(seconds),
				activity.isPlayback ? 2 : 1);
		activity.statisticsEndRequest.request();
		activity.supportFinishAfterTransition();
	}
}
