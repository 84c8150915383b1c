/*
 * Describes one notification history row: the provider URI, its two column names, and a holder
 * built from values or from a cursor's current row.
 */
package yusi.data.db.notify;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class NotifyHistory {

	public static final String AUTHORITY = "tv.galsania.edu.art";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/notify_history");
	
	public class Columns implements BaseColumns {
		private Columns() {}
		public static final String notifyIdColumn = "notify_id";
		public static final String notifyTimeColumn = "notify_time";
	}
	
	public int notifyId;
	/**
	 * The DAO writes this as a yyyyMMddHHmmss number (digits of year, month, day, hour, minute and
	 * second), so numeric order matches time order.
	 */
	public long notifyTime;
	
	public NotifyHistory(int notifyId, long notifyTime) {
		this.notifyId = notifyId;
		this.notifyTime = notifyTime;
	}
	
	public NotifyHistory(Cursor c) {
		notifyId = c.getInt(c.getColumnIndex(Columns.notifyIdColumn));
		notifyTime = c.getLong(c.getColumnIndex(Columns.notifyTimeColumn));
	}
}
