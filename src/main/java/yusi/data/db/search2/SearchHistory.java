/*
 * Holds one search history row, a keyword and its search time as text, built either from plain
 * values or from a cursor's current row; the nested class names the columns and CONTENT_URI
 * addresses the table.
 */
package yusi.data.db.search2;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

public class SearchHistory
{
    //content provider 相关
    public static final String AUTHORITY = "tv.galsania.edu.art";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/search_teacher_history");

    public String keyword;
    public String searchTime;

    public class SearchHistoryColumns implements BaseColumns
    {
        public static final String KEY = "key";
        public static final String SEARCH_TIME = "search_time";

        private SearchHistoryColumns()
        {
        }
    }

    public SearchHistory(String keyword, String searchTime)
    {
        this.keyword = keyword;
        this.searchTime = searchTime;
    }

    /**
     * The cursor must already sit on a row, and both the key and search_time columns must be in
     * its projection.
     */
    public SearchHistory(Cursor cursor)
    {
        this.keyword = cursor.getString(cursor.getColumnIndex(SearchHistoryColumns.KEY));
        this.searchTime = cursor.getString(cursor.getColumnIndex(SearchHistoryColumns.SEARCH_TIME));
    }
}
