package tv.galsania.edu.art.db.notify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The system messages already received (table notify_history of the provider): their server ids
 * and when they came.
 */
public final class NotifyDatabase {

	private static final Uri CONTENT_URI = Uri.parse("content://tv.galsania.edu.art/notify_history");
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private static NotifyDatabase instance;

	private final Context context;

	private NotifyDatabase(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized NotifyDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new NotifyDatabase(context);
		}
		return instance;
	}

	/**
	 * Highest id among the last totalNum messages received within expireDay days (a bound of 0 is
	 * no bound); 0 when there is none.
	 */
	public long getMaxId(int totalNum, int expireDay) {
		String selection = null;
		String[] args = null;
		if (expireDay > 0) {
			selection = "notify_time >= ?";
			args = new String[] { String.valueOf(System.currentTimeMillis() - expireDay * DAY_MS) };
		}
		long max = 0;
		Cursor c = context.getContentResolver().query(CONTENT_URI, new String[] { "notify_id" }, selection, args,
				"notify_time desc");
		if (c != null) {
			try {
				int n = 0;
				while (c.moveToNext() && (totalNum <= 0 || n++ < totalNum)) {
					max = Math.max(max, c.getLong(0));
				}
			} finally {
				c.close();
			}
		}
		return max;
	}

	public long getMaxReadId() {
		return getMaxId(0, 0);
	}

	public void setMaxReadId(int id) {
		ContentValues values = new ContentValues();
		values.put("notify_id", id);
		values.put("notify_time", System.currentTimeMillis());
		context.getContentResolver().insert(CONTENT_URI, values);
	}
}
