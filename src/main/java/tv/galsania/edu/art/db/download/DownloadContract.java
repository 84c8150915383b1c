package tv.galsania.edu.art.db.download;

import android.net.Uri;

/**
 * The download table's address and whether a downloaded part may still be played.
 */
public final class DownloadContract {

	public static final Uri CONTENT_URI = DownloadInfo.CONTENT_URI;

	public enum PlayState {
		StateValid, StateOffline, StateExpire
	}

	private DownloadContract() {
	}
}
