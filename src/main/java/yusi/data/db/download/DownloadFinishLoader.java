/*
 * Loads, through a support-library CursorLoader, the tvid, vid and state of every download row
 * whose state differs from the finish state, and groups each vid under its tvid in a public map.
 * The LoaderManager calls onCreateLoader first, then onLoadFinished with each new cursor and
 * onLoaderReset when the cursor goes away. Both later callbacks rebuild or empty the map and then
 * post a DownloadFinishEvent on the default EventBus, so listeners can read the map again.
 */
package yusi.data.db.download;

import static yusi.data.db.download.DownloadInfo.DownloadState.StateFinish;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadFinishLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private static String TAG = DownloadFinishLoader.class.getSimpleName();
    private WeakReference<Context> contextRef;
    /**
     * Keyed by tvid. Each list keeps the cursor's row order and can hold repeated vids if the
     * cursor has them. The map is cleared before each fill, so two loads never mix.
     */
    public Map<String, List<String>> finishedVidsByTvid = new HashMap<>();

    public DownloadFinishLoader(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        String[] projection = new String[] {
                "tvid",
                "vid",
                "state"
        };
        // Bound to the single ? of "state != ?", which leaves out rows already in the finish
        // state.
        String[] selectionArgs = new String[] { StateFinish.toString()};
        return new CursorLoader(contextRef.get(), DownloadInfo.URI_3, projection, "state != ?", selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        populate(loader, cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.d(TAG, "onLoaderReset");
        finishedVidsByTvid.clear();
        de.greenrobot.event.EventBus.getDefault().post(new DownloadFinishLoader.DownloadFinishEvent());
    }

    public void populate(Loader<Cursor> loader, Cursor cursor) {
        Log.d(TAG, "onLoadFinished");
        finishedVidsByTvid.clear();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String tvid = cursor.getString(cursor.getColumnIndex("tvid"));
                String vid = cursor.getString(cursor.getColumnIndex("vid"));
                // A null or unknown state makes the valueOf check below throw, which ends this
                // fill before the event is posted.
                String state = cursor.getString(cursor.getColumnIndex("state"));
                // result unused; only checks that the stored state is a known one
                DownloadInfo.DownloadState.valueOf(state);

                // The list is created the first time a tvid is seen. For example, rows (t1,v1),
                // (t1,v2), (t2,v3) give {t1:[v1,v2], t2:[v3]}.
                List<String> vids = finishedVidsByTvid.get(tvid);
                if (vids == null) {
                    vids = new ArrayList<>();
                    finishedVidsByTvid.put(tvid, vids);
                }

                vids.add(vid);
            } while (cursor.moveToNext());
        }
        // Posted even when the cursor is null or empty, so listeners also learn that the map
        // became empty.
        de.greenrobot.event.EventBus.getDefault().post(new DownloadFinishLoader.DownloadFinishEvent());
    }

    public static class DownloadFinishEvent {
    }
}
