package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.db.download.CacheUtil;
import tv.galsania.edu.art.db.download.DownloadInfo;

/**
 * Plays a downloaded part on the older course screen once the earlier stream has stopped: the
 * cache's local server is started again and the part's local address played from the place asked.
 */
final class PlayDownloadRunnable implements Runnable {
	private final CourseActivity activity;
	private final DownloadInfo info;

	PlayDownloadRunnable(CourseActivity activity, DownloadInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		CacheUtil.instance().startHttpServer();
		String[] playInfo = CacheUtil.instance().getPlayInfo(info);
		try {
			activity.mVideoView.setVideoPath(playInfo[1]);
			activity.mVideoView.seekTo(activity.seekPosition);
			activity.mVideoView.start();
			activity.mController.setVideoClarity(playInfo[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
