package tv.galsania.edu.art.db.history;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Loads the search history, newest first, and again whenever it changes; each list loaded is
 * posted on the bus (List of SearchHistoryItem) for the search screen.
 */
public class SearchHistoryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
	private final Context context;

	public SearchHistoryLoaderCallbacks(Context context) {
		this.context = context;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(context, SearchHistory.CONTENT_URI, null, null, null, "_id desc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		List<SearchHistoryItem> items = new ArrayList<SearchHistoryItem>();
		if (cursor != null) {
			for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
				items.add(new SearchHistoryItem(cursor));
			}
		}
		EventBus.getDefault().post(items);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
