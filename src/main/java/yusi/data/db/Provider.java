/*
 * Exposes the DbHelper tables through content URIs. Each URI is matched to a code, the code is
 * resolved to a table, and the read or write runs on that table. Queries register their cursors on
 * the request URI. Writes notify that URI so observing cursors reload. Writes to the download_user
 * URI also notify the joined download URI, because that query reads download_user rows.
 */
package yusi.data.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import yusi.data.db.download.DownloadInfo;
import yusi.data.db.download.DownloadUser;

public class Provider extends ContentProvider {
    private DbHelper dbHelper;
    /**
     * Each path is a table name. The download_info/N paths all map to the same table and only
     * select a different query shape in query(). A URI that matches nothing yields
     * UriMatcher.NO_MATCH.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.downloadInfoTable, DbHelper.codeDownloadInfo);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.exerciseInfoTable, DbHelper.codeExerciseInfo);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.downloadInfoTable + "/1", DbHelper.codeDownloadInfoItem1);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.downloadInfoTable + "/2", DbHelper.codeDownloadInfoItem2);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.downloadInfoTable + "/3", DbHelper.codeDownloadInfoItem3);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.searchHistoryTable, DbHelper.codeSearchHistory);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.notifyHistoryTable, DbHelper.codeNotifyHistory);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.downloadInfoTable + "/4", DbHelper.codeDownloadInfoItem4);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.downloadInfoTable + "/5", DbHelper.codeDownloadInfoItem5);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.downloadInfoTable + "/6", DbHelper.codeDownloadInfoItem6);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.uploadWorksTable, DbHelper.codeUploadWorks);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.searchTeacherHistoryTable, DbHelper.codeSearchTeacherHistory);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.downloadUserTable, DbHelper.codeDownloadUser);
        uriMatcher.addURI("tv.galsania.edu.art", DbHelper.adInfoTable, DbHelper.codeAdInfo);
    }

    /**
     * Only the helper is built here. The database itself opens lazily on the first read or write.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int uriCode = uriMatcher.match(uri);
        String groupBy =  null;
        // Grouping by tvid returns one row per tvid from download_info. The caller's projection
        // and sortOrder still apply.
        if(uriCode == DbHelper.codeDownloadInfoItem1) {
            groupBy = "tvid";
        }
        // For these two codes, the caller's projection and sortOrder are ignored and results are
        // always ordered by vindex. Selection columns should be qualified with a table name, since
        // both tables have a tvid column. Because the tvid match is a where condition, only
        // download_user rows that pair with a download_info row are returned.
        if(uriCode == DbHelper.codeDownloadInfoItem2 || uriCode == DbHelper.codeDownloadInfoItem5){
            // Download entries joined with their per-user download records
            String[] columns = new String[] {
                    "download_info.tvid", "download_info.vid", "download_info.tvname",
                    "download_info.vname", "download_info.vindex", "download_info.state",
                    "download_info.file_path", "download_info.progress", "download_info.clarity",
                    "download_info.duration", "download_info.file_size",
                    "download_info.speed",
                    "download_user.vids", "download_user.uid", "download_user.watch_after_vip",
                    "download_user.watch_after_buy", "download_user.expired", "download_user.isoffline"
            };
            SQLiteQueryBuilder joinBuilder = new SQLiteQueryBuilder();
            joinBuilder.setTables("download_user left join download_info");
            joinBuilder.appendWhere("download_info.tvid = download_user.tvid");
            joinBuilder.setStrict(true);
            Cursor cursor = joinBuilder.query(db, columns, selection, selectionArgs,
                    null, null, "download_info.vindex asc");
            // Registering on the request URI means a notifyChange on that URI, or on a URI below
            // it, tells observers of this cursor to reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(DbHelper.getTableName(uriCode));
        builder.setStrict(true);
        Cursor cursor = builder.query(db, projection, selection, selectionArgs,
                groupBy, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentResolver resolver = getContext().getContentResolver();
        // db.insert returns -1 on failure. In that case the method returns null and sends no
        // notification.
        long rowId = db.insert(DbHelper.getTableName(uriMatcher.match(uri)), null, values);
        if(rowId > 0) {
            Uri ret = ContentUris.withAppendedId(uri, rowId);
            // The check is an exact URI match. It keeps the joined download query current when a
            // download_user row is added.
            if(uri.equals(DownloadUser.CONTENT_URI)) {
                resolver.notifyChange(DownloadInfo.URI_2, null);
            }
            resolver.notifyChange(ret, null);
            return ret;
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentResolver resolver = getContext().getContentResolver();
        // The notifications fire even when rowCount is 0.
        int rowCount = db.update(DbHelper.getTableName(uriMatcher.match(uri)), values, selection, selectionArgs);
        if(uri.equals(DownloadUser.CONTENT_URI)) {
            resolver.notifyChange(DownloadInfo.URI_2, null);
        }
        resolver.notifyChange(uri, null);
        return rowCount;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentResolver resolver = getContext().getContentResolver();
        int rowCount = db.delete(DbHelper.getTableName(uriMatcher.match(uri)), selection, selectionArgs);
        if(uri.equals(DownloadUser.CONTENT_URI)) {
            resolver.notifyChange(DownloadInfo.URI_2, null);
        }
        resolver.notifyChange(uri, null);
        return rowCount;
    }

    /**
     * The helper is closed only when this object is garbage-collected.
     */
    @Override
    protected void finalize() throws Throwable {
        if(dbHelper != null) {
            dbHelper.close();
        }
        super.finalize();
    }
}
