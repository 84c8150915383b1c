package tv.galsania.edu.art.db.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * At start: parts that were being downloaded when the app last stopped wait again, and the first
 * waiting part starts.
 */
final class RecoverDownloadsTask implements Runnable {
	private final CacheUtil util;

	RecoverDownloadsTask(CacheUtil util) {
		this.util = util;
	}

	@Override
	public void run() {
		Context context = util.mContext.get();
		if (context == null) {
			return;
		}
		DownloadDao dao = DownloadDao.getInstance(context);
		for (DownloadInfo info : dao.getAllDownloads()) {
			if (info.state == DownloadInfo.DownloadState.StateDownloading) {
				dao.updateState(info.tvid, info.vid, DownloadInfo.DownloadState.StateInit);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (util.isIdle()) {
					util.downloadNext();
				}
			}
		});
	}
}
