/*
 * Watches the content provider for downloads whose state column equals the text of
 * StateDownloading. It keeps the first such row in downloadInfo and announces each load or reset
 * by posting an empty DownloadChangedEvent on the default EventBus. The event carries no data, so
 * subscribers read downloadInfo from this object after it arrives. A reset clears the field before
 * posting.
 */
package yusi.data.db.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import java.lang.ref.WeakReference;

public class DownloadInfoLoader2
        implements LoaderManager.LoaderCallbacks
{
    private static String TAG = "yusi.data.db.download.k";
    
    public static class DownloadChangedEvent
    {}
    
    /**
     * Held weakly so these callbacks do not keep the context alive; onCreateLoader passes whatever
     * get() returns, which is null once the context has been collected.
     */
    private WeakReference<Context> contextRef;
    public DownloadInfo downloadInfo;
    
    public DownloadInfoLoader2(Context context)
    {
        this.contextRef = new WeakReference<>(context);
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        Log.d(TAG, "onCreateLoader");
        String[] selectionArgs = new String[] { DownloadInfo.DownloadState.StateDownloading.toString() };
        return new CursorLoader(contextRef.get(), DownloadInfo.CONTENT_URI, null, "state = ?", selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data)
    {
        // The raw LoaderCallbacks type hands the result over as Object; it is cast to the Cursor
        // produced by the CursorLoader from onCreateLoader.
        this.handleLoadedCursor(loader, (Cursor) data);
    }
    
    @Override
    public void onLoaderReset(Loader loader)
    {
        Log.d(TAG, "onLoaderReset");
        this.downloadInfo = null;
        de.greenrobot.event.EventBus.getDefault().post(new DownloadChangedEvent());
    }

    public void handleLoadedCursor(Loader<Cursor> loader, Cursor data)
    {
        Log.d(TAG, "onLoadFinished");
        // Only the first matching row is kept; on an empty or null cursor downloadInfo
        // is cleared.
        if (data != null && data.moveToFirst())
            this.downloadInfo = new DownloadInfo(data);
        else
            this.downloadInfo = null;
        de.greenrobot.event.EventBus.getDefault().post(new DownloadChangedEvent());
    }
}
