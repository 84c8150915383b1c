/*
 * Loader callbacks that query UploadInfo.CONTENT_URI through a CursorLoader and turn each row into
 * an UploadInfo in the public uploadInfos list. After every load or reset, UploadsChangedEvent is
 * posted on the default EventBus so subscribers can re-read the list. The callbacks are raw-typed,
 * so onLoadFinished casts the data to Cursor before handing it to loadUploads.
 */
package yusi.upload;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import yusi.data.db.upload.UploadInfo;

public class  UploadInfoLoader implements LoaderManager.LoaderCallbacks {
    private static String TAG = "yusi.upload.a";
    public List<UploadInfo> uploadInfos = new ArrayList<>();
    private WeakReference<Context> contextRef;

    public static class UploadsChangedEvent {}

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadUploads(loader, (Cursor) data);
    }

    public UploadInfoLoader(Context context) {
        // Held weakly. If the context has been collected, onCreateLoader passes null to
        // CursorLoader.
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        // Queries all columns with no selection and the provider's default order.
        return new CursorLoader(this.contextRef.get(), UploadInfo.CONTENT_URI, null, null, null, null);
    }

    public void loadUploads(Loader<Cursor> loader, Cursor data) {
        Log.d(TAG, "onLoadFinished");
        // Cleared first so the list mirrors only the latest cursor. A null or empty cursor leaves
        // it empty, yet the change event is still posted.
        this.uploadInfos.clear();

        Cursor cursor = data;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    UploadInfo uploadInfo = new UploadInfo(cursor);
                    this.uploadInfos.add(uploadInfo);

                } while (cursor.moveToNext());
            }
        }
        EventBus.getDefault().post(new UploadsChangedEvent());
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Log.d(TAG, "onLoaderReset");
        // The old cursor is no longer valid after a reset, so its rows are dropped and listeners
        // are told.
        uploadInfos.clear();
        EventBus.getDefault().post(new UploadsChangedEvent());
    }
}
