package tv.galsania.edu.art.db.download;

import tv.galsania.cache.CacheInterface;

/**
 * Stops the native downloader off the main thread.
 */
final class DownloadServiceStopper extends Thread {
	DownloadServiceStopper(CacheUtil util) {
	}

	@Override
	public void run() {
		CacheInterface.stopDownloaderService();
	}
}
