/*
 * Loads the course list through a CursorLoader on DownloadInfo.URI_1, turns each row into a
 * CourseInfo in the public courses list, and posts CourseListChanged on the default EventBus
 * whenever the list is rebuilt or emptied. The LoaderManager drives the calls: onCreateLoader
 * first, then onLoadFinished with the cursor, and onLoaderReset when that cursor is released.
 * Subscribers should read courses after the event arrives.
 */
package yusi.data.db.download;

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

/**
 * 课程列表数据
 */
public class CourseListLoader implements LoaderManager.LoaderCallbacks {

    private static String TAG = "DownloadCourseLoader";
    public List<CourseInfo> courses = new ArrayList<>();
    private WeakReference<Context> contextRef;

    /**
     * 课程列表加载结束后的Event，可以更新UI
     */
    public static class CourseListChanged {}

    public CourseListLoader(Context _context) {
        contextRef = new WeakReference<Context>(_context);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(TAG, "onCreateLoader");
        // count(vid) is returned under the name count_part, which CourseInfo reads as the number
        // of parts.
        String[] projection = new String[]
                {
                        "count(vid) as count_part",
                        "tvid",
                        "tvname",
                        "teacher",
                        "_id",
                        "image"
                };

        // contextRef.get() returns null once the Context has been collected; the weak reference
        // keeps this callback from holding the Context alive. Rows come newest _id first.
        Loader<Cursor> loader = new CursorLoader(contextRef.get(),
                DownloadInfo.URI_1, projection, null, null, "_id desc");

        return loader;
    }

    public void populate(Loader<Cursor> loader, Cursor c) {
        Log.d(TAG, "onLoadFinished");

        // The list is cleared before refilling, so a null or empty cursor leaves it empty rather
        // than holding stale courses.
        courses.clear();
        if (c != null && c.moveToFirst()) {
            do {
                CourseInfo info = new CourseInfo(c);
                courses.add(info);
            } while (c.moveToNext());
        }
        EventBus.getDefault().post(new CourseListChanged());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        populate((Loader<Cursor>) loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Log.d(TAG, "onLoaderReset");
        courses.clear();
        EventBus.getDefault().post(new CourseListChanged());
    }
}
