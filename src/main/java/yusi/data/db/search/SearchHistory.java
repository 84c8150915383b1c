/*
 * Describes one search history row: the provider URI, its column names, and a holder for the
 * search key and its time text, built from values or from a cursor's current row.
 */
package yusi.data.db.search;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class SearchHistory {

	public static final String AUTHORITY = "tv.galsania.edu.art";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/search_history");
	
	public class Columns implements BaseColumns {
		private Columns() {}
		public static final String keyColumn = "key";
		public static final String searchTimeColumn = "search_time";
	}
	
	public String key;
	/**
	 * Kept as text; SearchHistoryDao writes it in the form yyyy-MM-dd HH:mm:ss.
	 */
	public String searchTime;
	
	public SearchHistory(String key, String searchTime) {
		this.key = key;
		this.searchTime = searchTime;
	}
	
	public SearchHistory(Cursor c) {
		key = c.getString(c.getColumnIndex(Columns.keyColumn));
		searchTime = c.getString(c.getColumnIndex(Columns.searchTimeColumn));
	}
}
