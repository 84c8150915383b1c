/*
 * Loads search history rows, optionally filtered by a key substring, and broadcasts them as a List
 * of SearchHistory on the default EventBus. onCreateLoader builds the query from the Bundle.
 * onLoadFinished casts the result and passes it to handleLoadedCursor, which converts each row and
 * posts the list. A reset posts an empty list, so subscribers receive an empty result.
 */
package yusi.data.db.search2;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryLoader implements LoaderManager.LoaderCallbacks
{
    private static String TAG = "yusi.data.db.f.c";
    private Context context;

    public SearchHistoryLoader(Context context)
    {
        this.context = context;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Log.d(TAG, "onCreateLoader");
        String key = null;
        if (args != null)
        {
            key = args.getString("key");
        }
        // Without a "key" entry every row is returned; "_id desc" puts the most recently inserted
        // rows first.
        if (key == null)
        {
            return new CursorLoader(context, SearchHistory.CONTENT_URI, null, null, null, "_id desc");
        } else
        {
            // Wrapping the key in % makes LIKE a substring match, e.g. key "art" matches "smart";
            // a % or _ typed inside the key also acts as a wildcard.
            String[] selectionArgs = new String[] { "%" + key + "%" };
            return new CursorLoader(context, SearchHistory.CONTENT_URI, null, SearchHistory.SearchHistoryColumns.KEY + " LIKE ?", selectionArgs, "_id desc");
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        this.handleLoadedCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader)
    {
        List<SearchHistory> searchHistoryList = new ArrayList<>();
        de.greenrobot.event.EventBus.getDefault().post(searchHistoryList);
        Log.d(TAG, "onLoaderReset");
    }

    public void handleLoadedCursor(Loader<Cursor> loader, Cursor cursor)
    {
        List<SearchHistory> searchHistoryList = new ArrayList<>();
        // The cursor must not be null; the count check keeps an empty cursor out of the do-while,
        // which then yields an empty list.
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            do
            {
                SearchHistory searchHistory = new SearchHistory(cursor);
                searchHistoryList.add(searchHistory);
            }
            while (cursor.moveToNext());
        }
        de.greenrobot.event.EventBus.getDefault().post(searchHistoryList);
        Log.d(TAG, "onLoadFinished");
    }
}
