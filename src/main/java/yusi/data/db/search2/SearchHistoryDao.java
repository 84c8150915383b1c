/*
 * Writes and removes search history rows through the content resolver at
 * SearchHistory.CONTENT_URI. Each save first deletes rows with the same keyword and then inserts a
 * fresh one, so a keyword is stored once and its new row is the latest insertion.
 */
package yusi.data.db.search2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SearchHistoryDao
{
    private static final String TAG = "yusi.data.db.f.a";
    private static SearchHistoryDao instance;

    private ContentResolver resolver;

    private SearchHistoryDao(Context context)
    {
        this.resolver = context.getContentResolver();
    }

    /**
     * Lazily creates one shared instance; only the first caller's context supplies the resolver,
     * and contexts passed later are ignored.
     */
    public static SearchHistoryDao getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SearchHistoryDao(context);
        }
        return instance;
    }

    public void saveKeyword(String keyword)
    {
        deleteKeyword(keyword);
        Calendar calendar = Calendar.getInstance();
        // Stamps the current local time with the pattern yyyy-MM-dd HH:mm:ss, with digits
        // following the default locale.
        String searchTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime());
        Uri uri = SearchHistory.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(SearchHistory.SearchHistoryColumns.KEY, keyword);
        values.put(SearchHistory.SearchHistoryColumns.SEARCH_TIME, searchTime);
        resolver.insert(uri, values);
    }

    public void save(SearchHistory history)
    {
        deleteKeyword(history.keyword);
        Uri uri = SearchHistory.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(SearchHistory.SearchHistoryColumns.KEY, history.keyword);
        values.put(SearchHistory.SearchHistoryColumns.SEARCH_TIME, history.searchTime);
        resolver.insert(uri, values);
    }

    public void deleteKeyword(String keyword)
    {
        Uri uri = SearchHistory.CONTENT_URI;
        // String.valueOf turns a null keyword into the text "null", so a null argument matches
        // only rows that hold that literal text.
        String[] selectionArgs = new String[] { String.valueOf(keyword) };
        resolver.delete(uri, SearchHistory.SearchHistoryColumns.KEY + " = ?", selectionArgs);
    }

    public void clearAll()
    {
        Uri uri = SearchHistory.CONTENT_URI;
        resolver.delete(uri, null, null);
    }
}
