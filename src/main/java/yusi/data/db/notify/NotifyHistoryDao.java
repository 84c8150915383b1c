/*
 * Keeps a history of notification ids with the time each was recorded, through the content
 * provider at NotifyHistory.CONTENT_URI. Each record call first deletes any row with the same id,
 * so an id keeps only its latest time. Times are stored as yyyyMMddHHmmss numbers, so reads can
 * filter with a plain numeric comparison. getRecentIds and countRecent both read this table. One
 * shared instance keeps the content resolver of the first context passed in.
 */
package yusi.data.db.notify;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NotifyHistoryDao {

	private static NotifyHistoryDao instance;
	private static final String TAG = "yusi.data.db.c.a";
	
	private ContentResolver resolver;
	
	private NotifyHistoryDao(Context context) {
		resolver = context.getContentResolver();
	}
	
	public static NotifyHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new NotifyHistoryDao(context);
		}
		return instance;
	}
	
	public void recordNotify(int notifyId) {
		this.deleteNotify(notifyId);
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		// Formatting and then parsing gives a long whose digits are the date and time, so a later
		// moment gives a larger number.
		long notifyTime = Long.valueOf(format.format(calendar.getTime()));
		
		Uri uri = NotifyHistory.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put(NotifyHistory.Columns.notifyIdColumn, notifyId);
		values.put(NotifyHistory.Columns.notifyTimeColumn, notifyTime);
		resolver.insert(uri, values);
	}
	
	public void recordNotifyEntry(NotifyHistory entry) {
		// notifyTime is stored as given. The time filters compare it numerically against
		// yyyyMMddHHmmss values.
		this.deleteNotify(entry.notifyId);
		
		Uri uri = NotifyHistory.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put(NotifyHistory.Columns.notifyIdColumn, entry.notifyId);
		values.put(NotifyHistory.Columns.notifyTimeColumn, entry.notifyTime);
		resolver.insert(uri, values);
	}
	
	/**
	 * A positive timeLimit is counted in days, since one day is 1000000 in this format. Example:
	 * 20240305143000 - 2*1000000 = 20240303143000. The cutoff is taken from the calendar, so it stays
	 * a real date across a month boundary.
	 */
	public List<NotifyHistory> getRecentNotifies(int maxRecordCount, int timeLimit) {
		Uri uri = NotifyHistory.CONTENT_URI;
		List<NotifyHistory> notifyList = new ArrayList<NotifyHistory>();
		// Without a positive timeLimit, no time filter is applied and every row can be returned.
		String selection = (timeLimit > 0 ? "notify_time > ?" : null);
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		long currentTime = Long.valueOf(format.format(calendar.getTime()));
		calendar.add(Calendar.DAY_OF_MONTH, -timeLimit);
		long minTimeNeeded = Long.valueOf(format.format(calendar.getTime()));
		String[] selectionArgs = timeLimit > 0 ? new String[]{String.valueOf(minTimeNeeded)} : null;
		String sortOrder = "_id desc";
		// The limit is carried in the sort order string. For example, maxRecordCount 5 gives "_id
		// desc limit 0, 5", newest _id first. A value of 0 or less leaves the count unlimited.
		if (maxRecordCount > 0) {
			sortOrder += (" limit 0, " + maxRecordCount);
		}
		Cursor c = resolver.query(uri, null, selection, selectionArgs, sortOrder);
		if (c != null && c.moveToFirst()) {
			do {
				notifyList.add(new NotifyHistory(c));
			} while (c.moveToNext());
		}
		if (c != null) {
			c.close();
		}
		return notifyList;
	}
	
	/**
	 * Joins the ids of the recent rows with '|' in the order they were read. For example, ids 7
	 * then 3 give "7|3", and no rows give an empty string.
	 */
	public String getRecentIds(int maxRecordCount, int timeLimit) {
		List<NotifyHistory> entries = this.getRecentNotifies(maxRecordCount, timeLimit);
		String ids = "";
		for (NotifyHistory n : entries) {
			ids += n.notifyId;
			ids += "|";
		}
		if (ids.length() > 0) {
			// Removes the trailing separator left by the loop.
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}
	
	public int countRecent() {
		Uri uri = NotifyHistory.CONTENT_URI;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		long currentTime = Long.valueOf(format.format(calendar.getTime()));
		// Subtracting the last six digits (hhmmss) leaves midnight of today. For example, a time
		// ending in 143000 becomes one ending in 000000, so only rows stamped after midnight today
		// are counted.
		long date = currentTime - (currentTime % 1000000);
		String[] selectionArgs = new String[]{String.valueOf(date)};
		String selection = "notify_time > ?";
		Cursor c = resolver.query(uri, null, selection, selectionArgs, null);
		// A null cursor counts as 0.
		if (c != null) {
			int count = c.getCount();
			c.close();
			return count;
		}
		return 0;
	}
	
	public void deleteNotify(int notifyId) {
		Uri uri = NotifyHistory.CONTENT_URI;
		String selection = "notify_id = ?";
		String[] selectionArgs = new String[]{String.valueOf(notifyId)};
		resolver.delete(uri, selection, selectionArgs);
	}
	
	public void clearHistory() {
		Uri uri = NotifyHistory.CONTENT_URI;
		// With no selection, every history row is deleted.
		resolver.delete(uri, null, null);
	}
}
