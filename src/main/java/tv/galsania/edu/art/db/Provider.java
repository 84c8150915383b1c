/*
 * Serves the app's SQLite tables to content resolvers: the static UriMatcher turns each path into
 * an integer code, and DatabaseHelper.getTableName maps that code to the table that query, insert,
 * update and delete act on. Two query codes instead join download_user with download_info and
 * return a fixed column list, and one query code groups rows by tvid. Every successful write
 * notifies observers of the affected URI, and writes to DownloadContract.CONTENT_URI also notify
 * DownloadInfo.ITEM_URI_2.
 */
package tv.galsania.edu.art.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import tv.galsania.edu.art.db.download.DownloadContract;
import tv.galsania.edu.art.db.download.DownloadInfo;

/**
 * Content provider for the authority "tv.galsania.edu.art"; the match code picks the table through
 * DatabaseHelper.getTableName.
 */
public class Provider extends ContentProvider {

	private static final UriMatcher URI_MATCHER;

	private DatabaseHelper mDbHelper;


	@Override
	public boolean onCreate() {
		mDbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// A writable handle is used for reads as well; the helper opens, and if needed creates,
		// the database on first use.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		// An unknown path gives UriMatcher.NO_MATCH (-1), which is passed on to getTableName like
		// any other code.
		int code = URI_MATCHER.match(uri);
		Cursor c;
		String groupBy = null;
		// download_info/1 is grouped by tvid
		if (code == 3) {
			groupBy = "tvid";
		}
		// download_info/2 and download_info/5 join the download_user table
		if (code == 4 || code == 10) {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("download_user left join download_info");
			// appendWhere puts the tvid match into WHERE, so rows without a partner are dropped as
			// with an inner join, and the caller's selection is ANDed onto it.
			builder.appendWhere("download_info.tvid = download_user.tvid");
			// In strict mode the builder checks the caller's selection so that it cannot break out
			// of the generated query.
			builder.setStrict(true);
			String[] columns = new String[] { "download_info.tvid", "download_info.vid", "download_info.tvname",
					"download_info.vname", "download_info.vindex", "download_info.state", "download_info.file_path",
					"download_info.progress", "download_info.clarity", "download_info.duration",
					"download_info.file_size", "download_info.speed", "download_user.vids", "download_user.uid",
					"download_user.watch_after_vip", "download_user.watch_after_buy", "download_user.expired",
					"download_user.isoffline" };
			// On this path the caller's projection and sortOrder are not used; rows always come
			// back in ascending vindex order.
			c = builder.query(db, columns, selection, selectionArgs, null, null, "download_info.vindex asc");
			// Ties the cursor to the requested URI, so a later notifyChange on that URI tells its
			// observers to reload.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		} else {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(DatabaseHelper.getTableName(code));
			builder.setStrict(true);
			c = builder.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder);
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri result = null;
		final SQLiteDatabase db = mDbHelper.getWritableDatabase();
		final ContentResolver resolver = getContext().getContentResolver();
		final int code = URI_MATCHER.match(uri);
		final String table = DatabaseHelper.getTableName(code);
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id produces a result
		// URI and notifications; a failed insert returns null.
		long id = db.insert(table, null, values);
		if (id > 0) {
			result = ContentUris.withAppendedId(uri, id);
			if (uri.equals(DownloadContract.CONTENT_URI)) {
				resolver.notifyChange(DownloadInfo.ITEM_URI_2, null);
			}
			resolver.notifyChange(result, null);
		}
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		final SQLiteDatabase db = mDbHelper.getWritableDatabase();
		final ContentResolver resolver = getContext().getContentResolver();
		final int code = URI_MATCHER.match(uri);
		final String table = DatabaseHelper.getTableName(code);
		int num = db.update(table, values, where, whereArgs);
		if (uri.equals(DownloadContract.CONTENT_URI)) {
			resolver.notifyChange(DownloadInfo.ITEM_URI_2, null);
		}
		// Unlike insert, update and delete notify even when no rows changed.
		resolver.notifyChange(uri, null);
		return num;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		final SQLiteDatabase db = mDbHelper.getWritableDatabase();
		final ContentResolver resolver = getContext().getContentResolver();
		final int code = URI_MATCHER.match(uri);
		final String table = DatabaseHelper.getTableName(code);
		int num = db.delete(table, where, whereArgs);
		if (uri.equals(DownloadContract.CONTENT_URI)) {
			resolver.notifyChange(DownloadInfo.ITEM_URI_2, null);
		}
		resolver.notifyChange(uri, null);
		return num;
	}

	@Override
	protected void finalize() throws Throwable {
		// The helper is closed only here, when the provider object is finalized.
		if (mDbHelper != null) {
			mDbHelper.close();
		}
		super.finalize();
	}

	static {
		// Codes do not follow path order (upload_works is 9, download_info/5 is 10), and
		// getTableName must use the same numbering.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("tv.galsania.edu.art", "download_info", 1);
		URI_MATCHER.addURI("tv.galsania.edu.art", "exercise_info", 2);
		URI_MATCHER.addURI("tv.galsania.edu.art", "download_info/1", 3);
		URI_MATCHER.addURI("tv.galsania.edu.art", "download_info/2", 4);
		URI_MATCHER.addURI("tv.galsania.edu.art", "download_info/3", 5);
		URI_MATCHER.addURI("tv.galsania.edu.art", "search_history", 6);
		URI_MATCHER.addURI("tv.galsania.edu.art", "notify_history", 7);
		URI_MATCHER.addURI("tv.galsania.edu.art", "download_info/4", 8);
		URI_MATCHER.addURI("tv.galsania.edu.art", "download_info/5", 10);
		URI_MATCHER.addURI("tv.galsania.edu.art", "download_info/6", 11);
		URI_MATCHER.addURI("tv.galsania.edu.art", "upload_works", 9);
		URI_MATCHER.addURI("tv.galsania.edu.art", "search_teacher_history", 12);
		URI_MATCHER.addURI("tv.galsania.edu.art", "download_user", 13);
		URI_MATCHER.addURI("tv.galsania.edu.art", "ad_info", 14);
	}

}
