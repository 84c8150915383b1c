package tv.galsania.edu.art.db.download;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
	private static final String PART = DownloadInfo.DownloadColumns.TVID + "=? and " + DownloadInfo.DownloadColumns.VID + "=?";

	private ContentResolver resolver() {
		return context.getContentResolver();
	}

	private List<DownloadInfo> query(String selection, String[] args, String order) {
		List<DownloadInfo> list = new ArrayList<DownloadInfo>();
		Cursor c = resolver().query(DownloadInfo.CONTENT_URI, null, selection, args, order);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					list.add(new DownloadInfo(c));
				}
			} finally {
				c.close();
			}
		}
		return list;
	}

	private void update(String tvid, String vid, ContentValues values) {
		resolver().update(DownloadInfo.CONTENT_URI, values, PART, new String[] {tvid, vid});
	}

	/**
	 * Keeps a new part to download, waiting (StateInit) as the info says.
	 */
	public void insert(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put(DownloadInfo.DownloadColumns.TVID, info.tvid);
		values.put(DownloadInfo.DownloadColumns.VID, info.vid);
		values.put(DownloadInfo.DownloadColumns.CLARITY, info.clarity);
		values.put(DownloadInfo.DownloadColumns.STATE, info.state.name());
		values.put(DownloadInfo.DownloadColumns.TVNAME, info.tvname);
		values.put(DownloadInfo.DownloadColumns.VNAME, info.vname);
		values.put(DownloadInfo.DownloadColumns.VINDEX, info.vindex);
		values.put(DownloadInfo.DownloadColumns.TEACHER, info.teacher);
		values.put(DownloadInfo.DownloadColumns.IMAGE, info.image);
		values.put(DownloadInfo.DownloadColumns.DURATION, info.duration);
		values.put(DownloadInfo.DownloadColumns.PROGRESS, 0);
		values.put(DownloadInfo.DownloadColumns.LAST_VISIT_TIME, System.currentTimeMillis());
		resolver().insert(DownloadInfo.CONTENT_URI, values);
	}

	/**
	 * The part of a course, or null when it was never added.
	 */
	public DownloadInfo getDownloadInfo(String tvid, String vid) {
		List<DownloadInfo> list = query(PART, new String[] {tvid, vid}, null);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The part that waits longest to be downloaded, or null.
	 */
	public DownloadInfo getNextDownload() {
		List<DownloadInfo> list = query(DownloadInfo.DownloadColumns.STATE + "=?",
				new String[] {DownloadInfo.DownloadState.StateInit.name()}, DownloadInfo.DownloadColumns._ID + " asc");
		return list.isEmpty() ? null : list.get(0);
	}

	public List<DownloadInfo> getAllDownloads() {
		return query(null, null, DownloadInfo.DownloadColumns.LAST_VISIT_TIME + " asc");
	}

	public int count(String tvid) {
		return query(DownloadInfo.DownloadColumns.TVID + "=?", new String[] {tvid}, null).size();
	}

	public void updateState(String tvid, String vid, DownloadInfo.DownloadState state) {
		ContentValues values = new ContentValues();
		values.put(DownloadInfo.DownloadColumns.STATE, state.name());
		if (state == DownloadInfo.DownloadState.StateFinish) {
			values.put(DownloadInfo.DownloadColumns.PROGRESS, 100);
			values.put(DownloadInfo.DownloadColumns.SPEED, 0);
		}
		update(tvid, vid, values);
	}

	/**
	 * How far a part has come (percent) and at what speed (bytes a second).
	 */
	public void setProgress(String tvid, String vid, double progress, int speed) {
		ContentValues values = new ContentValues();
		values.put(DownloadInfo.DownloadColumns.PROGRESS, progress);
		values.put(DownloadInfo.DownloadColumns.SPEED, speed);
		update(tvid, vid, values);
	}

	public void setFilePath(String tvid, String vid, String path, String clarity) {
		ContentValues values = new ContentValues();
		values.put(DownloadInfo.DownloadColumns.FILE_PATH, path);
		values.put(DownloadInfo.DownloadColumns.CLARITY, clarity);
		update(tvid, vid, values);
	}

	public void setSourceModifyTime(String tvid, String vid, String clarity, Long time) {
		ContentValues values = new ContentValues();
		values.put(DownloadInfo.DownloadColumns.SOURCE_FILE_MODIFY_TIME, time);
		values.put(DownloadInfo.DownloadColumns.CLARITY, clarity);
		update(tvid, vid, values);
	}

	public void setFileSize(String tvid, String vid, Integer size) {
		ContentValues values = new ContentValues();
		values.put(DownloadInfo.DownloadColumns.FILE_SIZE, size);
		update(tvid, vid, values);
	}

	/**
	 * A paused part waits no more; a part being downloaded is left as it is.
	 */
	public void pauseDownload(String tvid, String vid) {
		DownloadInfo info = getDownloadInfo(tvid, vid);
		if (info != null && info.state != DownloadInfo.DownloadState.StateFinish) {
			updateState(tvid, vid, DownloadInfo.DownloadState.StatePause);
		}
	}

	/**
	 * A paused or failed part waits again.
	 */
	public void resumeDownload(String tvid, String vid) {
		DownloadInfo info = getDownloadInfo(tvid, vid);
		if (info != null && info.state != DownloadInfo.DownloadState.StateFinish) {
			updateState(tvid, vid, DownloadInfo.DownloadState.StateInit);
		}
	}

	public void setError(String tvid, String vid) {
		updateState(tvid, vid, DownloadInfo.DownloadState.StateError);
	}

	/**
	 * Forgets a part and deletes its file.
	 */
	public void deleteDownload(String tvid, String vid) {
		for (DownloadInfo info : query(PART, new String[] {tvid, vid}, null)) {
			deleteFile(info);
		}
		resolver().delete(DownloadInfo.CONTENT_URI, PART, new String[] {tvid, vid});
	}

	/**
	 * Forgets every part of a course and deletes their files.
	 */
	public void deleteByTvid(String tvid) {
		for (DownloadInfo info : query(DownloadInfo.DownloadColumns.TVID + "=?", new String[] {tvid}, null)) {
			deleteFile(info);
		}
		resolver().delete(DownloadInfo.CONTENT_URI, DownloadInfo.DownloadColumns.TVID + "=?", new String[] {tvid});
	}

	public void deleteAll() {
		for (DownloadInfo info : getAllDownloads()) {
			deleteFile(info);
		}
		resolver().delete(DownloadInfo.CONTENT_URI, null, null);
	}

	/**
	 * Forgets a part of a clarity whose file is gone; the file itself is the caller's.
	 */
	public void removeDownload(String tvid, String vid, String clarity) {
		resolver().delete(DownloadInfo.CONTENT_URI, PART + " and " + DownloadInfo.DownloadColumns.CLARITY + "=?",
				new String[] {tvid, vid, clarity});
	}

	private static void deleteFile(DownloadInfo info) {
		if (info.filePath != null) {
			new File(info.filePath).delete();
		}
	}
}
