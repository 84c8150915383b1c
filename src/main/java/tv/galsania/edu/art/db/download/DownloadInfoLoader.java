/*
 * Watches the download store for rows in StateDownloading and keeps the first of them as info. The
 * event carries nothing, so listeners read info from the loader once it arrives.
 */
package tv.galsania.edu.art.db.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import de.greenrobot.event.EventBus;

/**
 * The part being downloaded now (info, null when none), kept up to date from the download store;
 * each load posts DownloadInfoEvent.
 */
public class DownloadInfoLoader implements LoaderManager.LoaderCallbacks<Cursor> {
	public static class DownloadInfoEvent {
	}

	public DownloadInfo info;
	private final Context context;

	public DownloadInfoLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(context, DownloadInfo.CONTENT_URI, null, DownloadInfo.DownloadColumns.STATE + "=?",
				new String[] {DownloadInfo.DownloadState.StateDownloading.name()}, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		// Only the first matching row is kept; an empty or null cursor leaves info null.
		info = c != null && c.moveToFirst() ? new DownloadInfo(c) : null;
		EventBus.getDefault().post(new DownloadInfoEvent());
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// A reset clears info without posting an event.
		info = null;
	}
}
