/*
 * Turns the native downloader's messages into download store updates and DownloadEvents on the
 * main thread; each message carries the part's file path in obj. Paths that give no ids, and a
 * context that is already gone, are dropped. Finish and error messages set the part's final state,
 * clear the current path and call downloadNext, so parts download one after another.
 */
package tv.galsania.edu.art.db.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * The downloader's callbacks on the main thread: progress (arg1, hundredths of a percent) with the
 * speed the file grows at, then the part finished or failed, after which the next part starts.
 */
final class DownloadHandler extends Handler {
	private static final int MSG_COMPLETE = 1;
	private static final int MSG_DOWNLOADING = 2;
	private static final int MSG_ERROR = 3;

	private final CacheUtil util;
	private long lastTime;
	private long lastLength;

	DownloadHandler(CacheUtil util) {
		super(Looper.getMainLooper());
		this.util = util;
	}

	@Override
	public void handleMessage(Message msg) {
		String file = (String) msg.obj;
		String[] ids = file == null ? null : util.getIdsFromPath(file);
		if (ids == null || util.mContext.get() == null) {
			return;
		}
		DownloadDao dao = DownloadDao.getInstance(util.mContext.get());
		if (msg.what == MSG_DOWNLOADING) {
			double progress = msg.arg1 / 100.0;
			long now = System.currentTimeMillis();
			long length = new File(file).length();
			// Speed is how much the file grew since the previous progress message: 500,000 more
			// bytes in 500 ms gives 500,000 * 1000 / 500 = 1,000,000 bytes a second. The first
			// message of a part (lastTime reset to 0) or a file that shrank gives 0.
			int speed = now > lastTime && lastTime > 0 && length >= lastLength ? (int) ((length - lastLength) * 1000 / (now - lastTime)) : 0;
			lastTime = now;
			lastLength = length;
			dao.setProgress(ids[0], ids[1], progress, speed);
			EventBus.getDefault().post(new CacheUtil.DownloadEvent(ids[0], ids[1], DownloadInfo.DownloadState.StateDownloading, progress));
		} else if (msg.what == MSG_COMPLETE || msg.what == MSG_ERROR) {
			DownloadInfo.DownloadState state = msg.what == MSG_COMPLETE ? DownloadInfo.DownloadState.StateFinish
					: DownloadInfo.DownloadState.StateError;
			dao.updateState(ids[0], ids[1], state);
			util.mCurrentPath = null;
			lastTime = 0;
			EventBus.getDefault().post(new CacheUtil.DownloadEvent(ids[0], ids[1], state, state == DownloadInfo.DownloadState.StateFinish ? 100 : 0));
			util.downloadNext();
		}
	}
}
