/*
 * Loads search history rows through a CursorLoader and posts them as a List<SearchHistory> on the
 * default EventBus. onCreateLoader selects either all rows or those whose key contains the
 * Bundle's "key" text, newest _id first. onLoadFinished turns the cursor into the list.
 * onLoaderReset posts an empty list so subscribers can drop the old one.
 */
package yusi.data.db.search;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SearchLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

	private Context context;
	private static String TAG = "yusi.data.db.d.c";
	
	public SearchLoaderCallbacks(Context context) {
		this.context = context;
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle extra) {
		Log.d(TAG, "onCreateLoader");
		// Without a Bundle or a "key" entry, the whole history is loaded.
		String key = null;
		if (extra != null) {
			key = extra.getString("key");
		}
		if (key == null) {
			return new CursorLoader(context, SearchHistory.CONTENT_URI, null, null, null, "_id desc");
		} else {
			String selection = "key LIKE ?";
			// Wrapping the key in % makes LIKE match it anywhere, so "ab" matches "cab". A % or _
			// typed in the key also acts as a wildcard.
			String[] selectionArgs = new String[]{"%" + key + "%"};
			return new CursorLoader(context, SearchHistory.CONTENT_URI, null, selection, selectionArgs, "_id desc");
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		dispatchResults(loader, cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		List<SearchHistory> recordList = new ArrayList<SearchHistory>();
		de.greenrobot.event.EventBus.getDefault().post(recordList);
		Log.d(TAG, "onLoaderReset");
	}
	
	public void dispatchResults(Loader<Cursor> loader, Cursor cursor) {
		List<SearchHistory> recordList = new ArrayList<SearchHistory>();
		// An empty result still posts an empty list. The cursor is only read here, not closed,
		// because the loader owns it.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				recordList.add(new SearchHistory(cursor));
			} while (cursor.moveToNext());
		}
		de.greenrobot.event.EventBus.getDefault().post(recordList);
		Log.d(TAG, "onLoadFinished");
	}
}
