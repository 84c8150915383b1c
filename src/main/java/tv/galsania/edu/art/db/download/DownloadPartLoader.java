/*
 * Groups the download store's unfinished rows by course id: waiting, downloading, paused or
 * failed, that is, any state but StateFinish. The map is rebuilt on each load.
 */
package tv.galsania.edu.art.db.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The parts still to be downloaded, by course (parts: tvid to part ids), kept up to date from the
 * download store; each load posts DownloadPartEvent.
 */
public class DownloadPartLoader implements LoaderManager.LoaderCallbacks<Cursor> {
	public static class DownloadPartEvent {
	}

	public final Map<String, List<String>> parts = new HashMap<String, List<String>>();
	private final Context context;

	public DownloadPartLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Sorting by part number keeps each course's list in part order, because rows are appended
		// in the order they are read.
		return new CursorLoader(context, DownloadInfo.CONTENT_URI, new String[] {DownloadInfo.DownloadColumns.TVID,
				DownloadInfo.DownloadColumns.VID}, DownloadInfo.DownloadColumns.STATE + "<>?",
				new String[] {DownloadInfo.DownloadState.StateFinish.name()}, DownloadInfo.DownloadColumns.VINDEX + " asc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		parts.clear();
		while (c != null && c.moveToNext()) {
			// A course's list is made on its first row. Example: rows (A, v2), (B, v5), (A, v3)
			// give {A: [v2, v3], B: [v5]}.
			List<String> vids = parts.get(c.getString(0));
			if (vids == null) {
				vids = new ArrayList<String>();
				parts.put(c.getString(0), vids);
			}
			vids.add(c.getString(1));
		}
		EventBus.getDefault().post(new DownloadPartEvent());
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// A reset empties the map without posting an event.
		parts.clear();
	}
}
