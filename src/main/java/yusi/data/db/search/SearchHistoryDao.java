/*
 * Records search keys in the content provider at SearchHistory.CONTENT_URI. Recording first
 * deletes every row with the same key and then inserts a fresh one, so each key has a single row
 * carrying its latest time. One shared instance keeps the content resolver of the first context
 * passed in.
 */
package yusi.data.db.search;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SearchHistoryDao {

	private static SearchHistoryDao instance;
	private static final String TAG = "yusi.data.db.d.a";
	
	private ContentResolver resolver;
	
	private SearchHistoryDao(Context context) {
		resolver = context.getContentResolver();
	}
	
	public static SearchHistoryDao getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHistoryDao(context);
		}
		return instance;
	}
	
	public void recordSearch(String key) {
		this.deleteSearch(key);
		
		Calendar calendar = Calendar.getInstance();
		// Stored as readable text, unlike the numeric stamp used by the notify history.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String time = format.format(calendar.getTime());
		
		Uri uri = SearchHistory.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put(SearchHistory.Columns.keyColumn, key);
		values.put(SearchHistory.Columns.searchTimeColumn, time);
		resolver.insert(uri, values);
	}
	
	public void recordSearchEntry(SearchHistory entry) {
		this.deleteSearch(entry.key);
		
		Uri uri = SearchHistory.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put(SearchHistory.Columns.keyColumn, entry.key);
		values.put(SearchHistory.Columns.searchTimeColumn, entry.searchTime);
		resolver.insert(uri, values);
	}
	
	public void deleteSearch(String key) {
		Uri uri = SearchHistory.CONTENT_URI;
		String selection = "key = ?";
		// String.valueOf turns a null key into the text "null", so a null key deletes only rows
		// whose key is that text.
		String[] selectionArgs = new String[]{String.valueOf(key)};
		resolver.delete(uri, selection, selectionArgs);
	}
	
	public void clearSearchHistory() {
		Uri uri = SearchHistory.CONTENT_URI;
		// With no selection, every search row is deleted.
		resolver.delete(uri, null, null);
	}
}
