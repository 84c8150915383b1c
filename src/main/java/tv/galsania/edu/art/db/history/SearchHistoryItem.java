package tv.galsania.edu.art.db.history;

import android.database.Cursor;

/**
 * One keyword searched for, as the provider's search_history table keeps it.
 */
public class SearchHistoryItem {
	public final String keyword;

	SearchHistoryItem(Cursor c) {
		keyword = c.getString(c.getColumnIndex("key"));
	}
}
