package tv.galsania.edu.art.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

/**
 * Keeps the course player's learned marks (learnedParts) for a course and part, in the app's own
 * SQLite database (table watch_record: the course, the part, each mark's key and value).
 */
public final class WatchRecordDao {

	private static final String DB_NAME = "watch_record.db";
	private static final String TABLE = "watch_record";

	private static WatchRecordDao instance;

	private final SQLiteOpenHelper helper;

	private WatchRecordDao(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (tvid TEXT, vid TEXT, part TEXT, learned INTEGER, PRIMARY KEY (tvid, vid, part))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized WatchRecordDao getInstance(Context context) {
		if (instance == null) {
			instance = new WatchRecordDao(context);
		}
		return instance;
	}

	/**
	 * Replaces what is kept for the course part with the given map.
	 */
	public void saveLearnedParts(String tvid, String vid, Map<String, Integer> parts) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE, "tvid = ? AND vid = ?", new String[] { tvid, vid });
			for (Map.Entry<String, Integer> entry : parts.entrySet()) {
				ContentValues values = new ContentValues();
				values.put("tvid", tvid);
				values.put("vid", vid);
				values.put("part", entry.getKey());
				values.put("learned", entry.getValue());
				db.insert(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
