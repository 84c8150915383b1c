/*
 * Keeps one shared instance holding the application's ContentResolver. add deletes every row for
 * the keyword and then inserts it anew with the current local time, so each keyword keeps a single
 * row; clear deletes all rows.
 */
package tv.galsania.edu.art.db.history;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The keywords searched for, in the provider's search_history table: each once, the latest
 * search of a keyword making it the newest.
 */
public final class SearchHistory {
	public static final Uri CONTENT_URI = Uri.parse("content://tv.galsania.edu.art/search_history");

	private static SearchHistory instance;

	private final ContentResolver resolver;

	private SearchHistory(Context context) {
		// The application context keeps this long-lived singleton from holding on to an activity.
		resolver = context.getApplicationContext().getContentResolver();
	}

	public static synchronized SearchHistory getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHistory(context);
		}
		return instance;
	}

	public void add(String keyword) {
		resolver.delete(CONTENT_URI, "key = ?", new String[] {keyword});
		ContentValues values = new ContentValues();
		values.put("key", keyword);
		// Locale.US keeps the digits of the stored time ASCII whatever the device language.
		values.put("search_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		resolver.insert(CONTENT_URI, values);
	}

	public void clear() {
		resolver.delete(CONTENT_URI, null, null);
	}
}
