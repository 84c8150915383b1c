/*
 * Reads one row per course from ITEM_URI_1, with the course's part count computed in the query,
 * and rebuilds items on each load before posting the event.
 */
package tv.galsania.edu.art.db.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The courses with downloaded parts, each with its number of parts (items), kept up to date from
 * the download store; each load posts DownloadListEvent.
 */
public class DownloadListLoader implements LoaderManager.LoaderCallbacks<Cursor> {
	public static class DownloadListEvent {
	}

	public final List<DownloadItem> items = new ArrayList<DownloadItem>();
	private final Context context;

	public DownloadListLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Sorting by max(_id) puts first the course whose newest part was added last.
		// onLoadFinished reads the cursor by position, so this projection must keep the order
		// tvid, name, image, teacher, count.
		return new CursorLoader(context, DownloadInfo.ITEM_URI_1, new String[] {DownloadInfo.DownloadColumns.TVID,
				DownloadInfo.DownloadColumns.TVNAME, DownloadInfo.DownloadColumns.IMAGE, DownloadInfo.DownloadColumns.TEACHER,
				"count(*) as " + DownloadInfo.DownloadColumns.COUNT_PART}, null, null, "max(_id) desc");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		// items is the same list object for the loader's whole life. It is emptied and refilled
		// rather than replaced, so callers that hold it see each load.
		items.clear();
		while (c != null && c.moveToNext()) {
			DownloadItem item = new DownloadItem();
			item.id = c.getString(0);
			item.title = c.getString(1);
			item.cover = c.getString(2);
			item.teacher = c.getString(3);
			item.partCount = c.getInt(4);
			items.add(item);
		}
		EventBus.getDefault().post(new DownloadListEvent());
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		items.clear();
	}
}
