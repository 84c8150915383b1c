package tv.galsania.edu.art.db.download;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.os.RemoteException;

/**
 * Keeps the state of downloaded course parts in the provider's download_info table.
 */
public final class DownloadDao {

	private static DownloadDao instance;

	private final Context context;

	private DownloadDao(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownloadDao getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDao(context);
		}
		return instance;
	}

	/**
	 * Keeps on a downloaded part the watch time that could not be sent, and where it stopped, so
	 * they can be sent later. Parts that were not downloaded, and a device without the download
	 * store, keep nothing.
	 */
	public void savePlayTime(String tvid, String vid, int unsubmitPlaytime, int playPosition) {
		ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(DownloadInfo.CONTENT_URI);
		if (client == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(DownloadInfo.DownloadColumns.UNSUBMIT_PLAYTIME, unsubmitPlaytime);
		values.put(DownloadInfo.DownloadColumns.PLAY_POSITION, playPosition);
		try {
			client.update(DownloadInfo.CONTENT_URI, values, DownloadInfo.DownloadColumns.TVID + "=? and "
					+ DownloadInfo.DownloadColumns.VID + "=?", new String[] {tvid, vid});
		} catch (RemoteException e) {
			e.printStackTrace();
		} finally {
			client.release();
		}
	}
}
