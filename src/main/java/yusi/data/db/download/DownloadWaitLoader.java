/*
 * Loads, through a CursorLoader, the tvids that still have rows in the init state and keeps them
 * in a list without repeats. The LoaderManager drives the callbacks. After each fill or reset, a
 * DownloadWaitEvent is posted on the default EventBus, so listeners can read waitingTvids again.
 */
package yusi.data.db.download;

import static yusi.data.db.download.DownloadInfo.DownloadState.StateInit;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadWaitLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private static String TAG = DownloadWaitLoader.class.getSimpleName();
    private WeakReference<Context> contextRef;
    /**
     * The order follows the first time each tvid appears in the _id-descending cursor, so each
     * tvid is placed by its most recent init row.
     */
    public List<String> waitingTvids = new ArrayList<>();

    public DownloadWaitLoader(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        // The projection relies on the provider splicing "distinct" into the raw SELECT. Including
        // _id keeps rows distinct per episode, so a tvid can repeat in the cursor; populate skips repeats.
        String[] projection = new String[] {
                "distinct tvid",
                "_id",
        };
        String[] selectionArgs = new String[] { StateInit.toString() };
        return new CursorLoader(contextRef.get(), DownloadInfo.WAIT_CONTENT_URI, projection, "state = ?", selectionArgs, "_id desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        populate(loader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(TAG, "onLoaderReset");
        waitingTvids.clear();
        de.greenrobot.event.EventBus.getDefault().post(new DownloadWaitLoader.DownloadWaitEvent());
    }

    public void populate(Loader<Cursor> loader, Cursor cursor) {
        Log.d(TAG, "onLoadFinished");
        // Cleared first so tvids whose rows have left the init state drop out.
        waitingTvids.clear();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String tvid = cursor.getString(cursor.getColumnIndex("tvid"));
                // A linear contains check skips repeats. For example, cursor tvids t2, t1, t2 give
                // [t2, t1].
                if (!waitingTvids.contains(tvid)) {
                    waitingTvids.add(tvid);
                }
            } while (cursor.moveToNext());
        }
        // Posted even for a null or empty cursor, so listeners see the list emptied.
        de.greenrobot.event.EventBus.getDefault().post(new DownloadWaitLoader.DownloadWaitEvent());
    }

    public static class DownloadWaitEvent {
    }
}
