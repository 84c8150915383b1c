/*
 * Loads one course's finished episodes for one user through a CursorLoader on DownloadInfo.URI_5,
 * storing each EpisodeRecord in a SparseArray keyed by episode index. Each rebuild or reset is
 * announced with an EpisodeListChanged carrying the course id. The LoaderManager drives
 * onCreateLoader, onLoadFinished and onLoaderReset; listeners can compare tvid to ignore events
 * from loaders of other courses.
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

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class EpisodeListLoader implements LoaderManager.LoaderCallbacks {

    private static String TAG = "yusi.data.db.download.e";
    /**
     * Keyed by vindex; when two rows share a vindex, only the later one is kept.
     */
    public SparseArray<EpisodeRecord> episodes = new SparseArray<EpisodeRecord>();
    private WeakReference<Context> contextRef;
    private final String tvid;
    private final String uid;

    public static class EpisodeListChanged {
        public String tvid;

        public EpisodeListChanged(String _tvid) {
            tvid = _tvid;
        }
    }

    public EpisodeListLoader(Context _context, String _tvid, String _uid) {
        contextRef = new WeakReference<Context>(_context);
        tvid = _tvid;
        uid = _uid;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        // The selection names columns of both download_info and download_user, so URI_5 must
        // return rows that include both. State is matched against the enum name string, the same
        // form EpisodeRecord parses back with valueOf.
        Loader<Cursor> loader = new CursorLoader(contextRef.get(),
                DownloadInfo.URI_5,
                null,
                "download_info.tvid = ? and download_info.state = ? and download_user.uid = ?",
                new String[]{tvid, DownloadInfo.DownloadState.StateFinish.toString(), uid},
                "vindex asc");

        return loader;
    }

    public void populate(Loader<Cursor> loader, Cursor c) {
        Log.d(TAG, "onLoadFinished");
        // The array is cleared first, so a null or empty cursor leaves it empty instead of stale.
        episodes.clear();
        if (c != null && c.moveToFirst()) {
            do {
                EpisodeRecord record = new EpisodeRecord(c);
                episodes.put(record.vindex, record);
            } while (c.moveToNext());
        }
        // The event carries tvid so subscribers holding several loaders can tell which course
        // changed.
        EventBus.getDefault().post(new EpisodeListChanged(tvid));
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        populate((Loader<Cursor>) loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Log.d(TAG, "onLoaderReset");
        episodes.clear();
        EventBus.getDefault().post(new EpisodeListChanged(tvid));
    }
}
