/*
 * Loads, through a CursorLoader, every episode row of one tvid that belongs to one uid, sorted by
 * vindex, and keeps the rows in a SparseArray keyed by vindex. The LoaderManager drives the
 * callbacks. After each fill or reset, a DownloadListChangedEvent carrying the tvid is posted on
 * the default EventBus, so listeners can re-read infos.
 */
package yusi.data.db.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

public class DownloadInfoLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private static String TAG = "yusi.data.db.download.g";
    /**
     * Keyed by each record's vindex. When two rows share a vindex, only the later one is kept.
     */
    public SparseArray<EpisodeRecord> infos = new SparseArray<>();
    private WeakReference<Context> contextRef;
    private final String tvid;
    private final String uid;

    public DownloadInfoLoader(Context context, String tvid, String uid) {
        this.contextRef = new WeakReference<>(context);
        this.tvid = tvid;
        this.uid = uid;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoadermtvid:" + tvid + " uid:" + uid);
        String[] selectionArgs = new String[] { tvid, uid };
        // The selection qualifies columns with both download_info and download_user, so it needs a
        // URI whose query joins those two tables.
        return new CursorLoader(contextRef.get(), DownloadInfo.URI_2, null, "download_info.tvid = ? and download_user.uid = ?", selectionArgs, "vindex asc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        populate(loader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(TAG, "onLoaderReset");
        infos.clear();
        de.greenrobot.event.EventBus.getDefault().post(new DownloadInfoLoader.DownloadListChangedEvent(tvid));
    }

    /**
     * A null cursor leaves the list empty.
     */
    public void populate(Loader<Cursor> loader, Cursor cursor) {
        Log.d(TAG, "onLoadFinished:" + (cursor == null ? "null" : cursor.getCount()));
        // Cleared first so records from an earlier load never survive into this one.
        infos.clear();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                EpisodeRecord info = new EpisodeRecord(cursor);
                infos.put(info.vindex, info);
            } while (cursor.moveToNext());
        }
        // The tvid lets a listener tell which series' list changed, including after an empty or
        // null cursor.
        de.greenrobot.event.EventBus.getDefault().post(new DownloadInfoLoader.DownloadListChangedEvent(tvid));
    }

    public static class DownloadListChangedEvent {
        public String tvid;
        public DownloadListChangedEvent(String tvid) {
            this.tvid = tvid;
        }
    }
}
