/*
 * Holds one row of the ad_info table: its picture, link, start and end strings, a duration-like
 * integer, and whether it was shown. It can be built from plain values or read from a cursor
 * positioned on a row.
 */
package yusi.data.db.ad;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import yusi.data.db.DbHelper;

public class AdInfo {
    public static final String authority = "tv.galsania.edu.art";
    /**
     * This resolves to the ad_info path that Provider maps to codeAdInfo.
     */
    public static final Uri contentUri = Uri.parse("content://" + authority + "/" + DbHelper.adInfoTable);

    public String picture;
    public String url;
    public String startTime;
    public String endTime;
    public boolean hasShown;
    public int lastTime;


    public AdInfo(String picture, String url, String startTime, String endTime, int lastTime) {
        this.picture = picture;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lastTime = lastTime;
        hasShown = false;

    }

    /**
     * The cursor must be on a row and include all six columns. A null projection, as AdInfoStore
     * uses, satisfies this. hasshow is true for any value above 0.
     */
    public AdInfo(Cursor cursor) {
        picture = cursor.getString(cursor.getColumnIndex(Columns.columnPicture));
        url = cursor.getString(cursor.getColumnIndex(Columns.columnUrl));
        startTime = cursor.getString(cursor.getColumnIndex(Columns.columnStartime));
        endTime = cursor.getString(cursor.getColumnIndex(Columns.columnEndtime));
        lastTime = cursor.getInt(cursor.getColumnIndex(Columns.columnLastime));
        hasShown = (cursor.getInt(cursor.getColumnIndex(Columns.columnHasshow)) > 0);
    }

    /**
     * These constants must match DbHelper's column spellings exactly, including startime and
     * lastime.
     */
    public class Columns implements BaseColumns {
        public static final String columnPicture = "picture";
        public static final String columnUrl = "url";
        public static final String columnStartime = "startime";
        public static final String columnEndtime = "endtime";
        public static final String columnLastime = "lastime";
        public static final String columnHasshow = "hasshow";

        private Columns() {

        }
    }
}
