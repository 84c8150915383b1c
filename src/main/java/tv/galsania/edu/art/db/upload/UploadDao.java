package tv.galsania.edu.art.db.upload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of works to upload, kept in the provider's upload_works table; a row is known by its
 * file's path.
 */
public class UploadDao {
	private static UploadDao instance;

	private final ContentResolver resolver;

	private UploadDao(Context context) {
		resolver = context.getApplicationContext().getContentResolver();
	}

	public static synchronized UploadDao getInstance(Context context) {
		if (instance == null) {
			instance = new UploadDao(context);
		}
		return instance;
	}

	/**
	 * Opens the queue for a new run of the uploader: an upload cut off before is queued again from
	 * its start (state, progress and speed back to 0).
	 */
	public void open() {
		ContentValues values = new ContentValues();
		values.put(UploadInfo.UploadColumns.STATE, 0);
		values.put(UploadInfo.UploadColumns.PROGRESS, 0);
		values.put(UploadInfo.UploadColumns.SPEED, 0);
		resolver.update(UploadInfo.CONTENT_URI, values, null, null);
	}

	/** Queues a work, or rewrites the queued one of the same path. */
	public void insert(UploadInfo info) {
		ContentValues values = new ContentValues();
		values.put(UploadInfo.UploadColumns.TITLE, info.title);
		values.put(UploadInfo.UploadColumns.MESSAGE, info.message);
		values.put(UploadInfo.UploadColumns.TIME, info.time);
		values.put(UploadInfo.UploadColumns.STATE, info.state);
		values.put(UploadInfo.UploadColumns.PROGRESS, info.progress);
		values.put(UploadInfo.UploadColumns.SPEED, info.speed);
		values.put(UploadInfo.UploadColumns.UPLOAD_ID, info.uploadId);
		values.put(UploadInfo.UploadColumns.SCREENSHOT, info.screenshot);
		values.put(UploadInfo.UploadColumns.DURATION, info.duration);
		values.put(UploadInfo.UploadColumns.TID, info.tid);
		values.put(UploadInfo.UploadColumns.TVID, info.tvid);
		values.put(UploadInfo.UploadColumns.OID, info.oid);
		if (resolver.update(UploadInfo.CONTENT_URI, values, UploadInfo.UploadColumns.PATH + " = ?", new String[] {info.path}) == 0) {
			values.put(UploadInfo.UploadColumns.PATH, info.path);
			resolver.insert(UploadInfo.CONTENT_URI, values);
		}
	}

	public void updateProgress(String path, int state, float progress, int speed, long uploadId) {
		ContentValues values = new ContentValues();
		values.put(UploadInfo.UploadColumns.STATE, state);
		values.put(UploadInfo.UploadColumns.PROGRESS, progress);
		values.put(UploadInfo.UploadColumns.SPEED, speed);
		values.put(UploadInfo.UploadColumns.UPLOAD_ID, uploadId);
		resolver.update(UploadInfo.CONTENT_URI, values, UploadInfo.UploadColumns.PATH + " = ?", new String[] {path});
	}

	/** The work queued first; null when the queue is empty. */
	public UploadInfo queryFirst() {
		List<UploadInfo> all = queryAll();
		return all.isEmpty() ? null : all.get(0);
	}

	/** The queued works in the order they were queued. */
	public List<UploadInfo> queryAll() {
		List<UploadInfo> list = new ArrayList<UploadInfo>();
		Cursor cursor = resolver.query(UploadInfo.CONTENT_URI, null, null, null, UploadInfo.UploadColumns._ID);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(new UploadInfo(cursor));
			}
			cursor.close();
		}
		return list;
	}

	public void delete(String path) {
		resolver.delete(UploadInfo.CONTENT_URI, UploadInfo.UploadColumns.PATH + " = ?", new String[] {path});
	}
}
