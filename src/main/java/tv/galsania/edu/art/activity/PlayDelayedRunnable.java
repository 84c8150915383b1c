package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.db.download.CacheUtil;
import tv.galsania.edu.art.db.download.DownloadInfo;

/**
 * Plays a downloaded part once the earlier stream has stopped: the cache's local server is
 * started again and the part's local address (clarity, address, title) handed to the player.
 */
final class PlayDelayedRunnable implements Runnable {
	private final DownloadPlayActivity activity;
	private final DownloadInfo info;

	PlayDelayedRunnable(DownloadPlayActivity activity, DownloadInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		CacheUtil.instance().startHttpServer();
		String[] playInfo = CacheUtil.instance().getPlayInfo(info);
		try {
			activity.mController.setVideoTitle(playInfo[2]);
			activity.mVideoView.setVideoPath(playInfo[1]);
			activity.mVideoView.start();
			activity.mController.setVideoClarity(playInfo[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
