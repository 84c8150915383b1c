/*
 * Stores and updates upload records through the content resolver at UploadInfo.CONTENT_URI, using
 * the file path as the key. save() asks exists() whether a row with that path is present and then
 * updates it or inserts a new one. updateProgress() and resetProgress() change only the
 * progress-related columns, while getFirstUpload() reads one record back as an UploadInfo. One
 * lazily created instance holds the resolver of the context passed on the first getInstance()
 * call.
 */
package yusi.data.db.upload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class UploadDao
{
    private static final String TAG = "yusi.data.db.upload.a";
    private static UploadDao instance;

    private ContentResolver resolver;

    private UploadDao(Context context)
    {
        this.resolver = context.getContentResolver();
    }

    public static UploadDao getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new UploadDao(context);
        }
        return instance;
    }

    /**
     * Acts as an upsert keyed on path: an existing row has all its other columns overwritten from
     * uploadInfo, and otherwise a full row is inserted.
     */
    public void save(UploadInfo uploadInfo)
    {
        if (exists(uploadInfo))
        {
            Uri uri = UploadInfo.CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(UploadInfo.UploadInfoColumns.TITLE, uploadInfo.title);
            values.put(UploadInfo.UploadInfoColumns.MESSAGE, uploadInfo.message);
            values.put(UploadInfo.UploadInfoColumns.TIME, uploadInfo.time);
            values.put(UploadInfo.UploadInfoColumns.STATE, uploadInfo.state);
            values.put(UploadInfo.UploadInfoColumns.PROGRESS, uploadInfo.progress);
            values.put(UploadInfo.UploadInfoColumns.UPLOAD_ID, uploadInfo.uploadId);
            values.put(UploadInfo.UploadInfoColumns.SPEED, uploadInfo.speed);
            values.put(UploadInfo.UploadInfoColumns.SCREENSHOT, uploadInfo.screenshot);
            values.put(UploadInfo.UploadInfoColumns.DURATION, uploadInfo.duration);
            values.put(UploadInfo.UploadInfoColumns.TID, uploadInfo.tid);
            values.put(UploadInfo.UploadInfoColumns.TVID, uploadInfo.tvid);
            values.put(UploadInfo.UploadInfoColumns.OID, uploadInfo.oid);
            // Path is the selector and is not put in values, so the stored path never changes
            // here; every row with this path is updated.
            String[] selectionArgs = new String[] { uploadInfo.path };
            this.resolver.update(uri, values, UploadInfo.UploadInfoColumns.PATH + " = ?", selectionArgs);
        } else
        {
            Uri uri = UploadInfo.CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(UploadInfo.UploadInfoColumns.PATH, uploadInfo.path);
            values.put(UploadInfo.UploadInfoColumns.TITLE, uploadInfo.title);
            values.put(UploadInfo.UploadInfoColumns.MESSAGE, uploadInfo.message);
            values.put(UploadInfo.UploadInfoColumns.TIME, uploadInfo.time);
            values.put(UploadInfo.UploadInfoColumns.STATE, uploadInfo.state);
            values.put(UploadInfo.UploadInfoColumns.PROGRESS, uploadInfo.progress);
            values.put(UploadInfo.UploadInfoColumns.UPLOAD_ID, uploadInfo.uploadId);
            values.put(UploadInfo.UploadInfoColumns.SPEED, uploadInfo.speed);
            values.put(UploadInfo.UploadInfoColumns.SCREENSHOT, uploadInfo.screenshot);
            values.put(UploadInfo.UploadInfoColumns.DURATION, uploadInfo.duration);
            values.put(UploadInfo.UploadInfoColumns.TID, uploadInfo.tid);
            values.put(UploadInfo.UploadInfoColumns.TVID, uploadInfo.tvid);
            values.put(UploadInfo.UploadInfoColumns.OID, uploadInfo.oid);
            this.resolver.insert(uri, values);
        }
    }

    /**
     * A null cursor from the resolver counts as absent, so save() then inserts. Only the row count
     * is used, and the cursor is closed before returning.
     */
    public boolean exists(UploadInfo uploadInfo)
    {
        boolean result = false;
        Uri uri = UploadInfo.CONTENT_URI;
        String[] selectionArgs = new String[] { uploadInfo.path };
        Cursor cursor = this.resolver.query(uri, null, UploadInfo.UploadInfoColumns.PATH + " = ?", selectionArgs, null);
        if (cursor != null)
        {
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    /**
     * Only state, progress, uploadId and speed change; title, time, screenshot and the other
     * columns keep their stored values. Nothing happens if no row has this path.
     */
    public void updateProgress(String path, int state, float progress, int speed, long uploadId)
    {
        Uri uri = UploadInfo.CONTENT_URI;
        String[] selectionArgs = new String[] { path };
        ContentValues values = new ContentValues();
        values.put(UploadInfo.UploadInfoColumns.STATE, state);
        values.put(UploadInfo.UploadInfoColumns.PROGRESS, progress);
        values.put(UploadInfo.UploadInfoColumns.UPLOAD_ID, uploadId);
        values.put(UploadInfo.UploadInfoColumns.SPEED, speed);
        this.resolver.update(uri, values, UploadInfo.UploadInfoColumns.PATH + " = ?", selectionArgs);
    }

    /**
     * The query has no selection and no sort order, so the row returned is whichever the provider
     * lists first; null comes back when the table is empty or the query yields no cursor.
     */
    public UploadInfo getFirstUpload()
    {
        UploadInfo uploadInfo = null;
        Uri uri = UploadInfo.CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null)
        {
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                uploadInfo = new UploadInfo(cursor);
            }
            cursor.close();
        }
        return uploadInfo;
    }

    /**
     * Sets state, progress and speed to 0 on every row, so a row at progress 0.5 and speed 120
     * becomes 0 and 0; upload_id is left as stored.
     */
    public void resetProgress()
    {
        Uri uri = UploadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(UploadInfo.UploadInfoColumns.STATE, 0);
        values.put(UploadInfo.UploadInfoColumns.PROGRESS, 0);
        values.put(UploadInfo.UploadInfoColumns.SPEED, 0);
        resolver.update(uri, values, null, null);
    }

    public void deleteByPath(String path)
    {
        Uri uri = UploadInfo.CONTENT_URI;
        String[] selectionArgs = new String[] { path };
        this.resolver.delete(uri, UploadInfo.UploadInfoColumns.PATH + " = ?", selectionArgs);
    }

    /**
     * Removes every row, sending the same request as clearAll().
     */
    public void deleteAll()
    {
        Uri uri = UploadInfo.CONTENT_URI;
        this.resolver.delete(uri, null, null);
    }

    public void clearAll()
    {
        Uri uri = UploadInfo.CONTENT_URI;
        resolver.delete(uri, null, null);
    }
}
