package tv.galsania.edu.art.db.download;

import tv.galsania.cache.CacheInterface;

/**
 * Stops the local server of downloaded files off the main thread.
 */
final class DownloadStopper extends Thread {
	private final CacheUtil util;

	DownloadStopper(CacheUtil util) {
		this.util = util;
	}

	@Override
	public void run() {
		int context = util.mServerContext;
		util.mServerContext = 0;
		if (context != 0) {
			CacheInterface.stopHttpServer(context);
		}
	}
}
