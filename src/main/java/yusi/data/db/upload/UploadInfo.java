/*
 * Describes one upload: its file path, texts, progress numbers, thumbnail path and three ids. The
 * record can be stored as a provider row, read back from a cursor, or passed between components in
 * a Parcel. The constructors that take a Context start a new upload: they stamp the current time,
 * zero the progress fields and save a video thumbnail whose path goes into screenshot. The copy,
 * cursor and Parcel constructors restore existing data, and UploadDao uses the nested column names
 * to map fields to columns.
 */
package yusi.data.db.upload;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;

import media.util.ImageFileUtils;
import media.util.VideoUtils;

public class UploadInfo implements Parcelable
{
    //content provider 相关
    public static final String AUTHORITY = "tv.galsania.edu.art";
    /**
     * Shares its authority with the search history table; only the path segment differs.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/upload_works");

    public String path;
    public String message;
    public String title;
    public float progress;
    public String time;
    public int state;
    public int speed;
    public long uploadId;
    public String screenshot;
    public int duration;
    public long tid;
    public long tvid;
    public String oid;

    /**
     * Inherits _ID from BaseColumns; PATH is the column UploadDao matches records by.
     */
    public class UploadInfoColumns implements BaseColumns
    {
        public static final String PATH = "path";
        public static final String MESSAGE = "message";
        public static final String TITLE = "title";
        public static final String PROGRESS = "progress";
        public static final String TIME = "time";
        public static final String STATE = "state";
        public static final String SPEED = "speed";
        public static final String UPLOAD_ID = "upload_id";
        public static final String SCREENSHOT = "screenshot";
        public static final String DURATION = "duration";
        public static final String TID = "tid";
        public static final String TVID = "tvid";
        public static final String OID = "oid";

        private UploadInfoColumns()
        {
        }
    }

    /**
     * Leaves tid, tvid and oid at their defaults of 0, 0 and null; the longer constructor sets
     * them.
     */
    public UploadInfo(Context context, String path, String title, String message, int duration)
    {
        this.path = path;
        this.title = title;
        this.message = message;
        // DateFormat.getDateTimeInstance() formats with the default locale, so the stored time
        // text varies with the device settings.
        DateFormat format = DateFormat.getDateTimeInstance();
        this.time = format.format(Calendar.getInstance().getTime());
        this.progress = 0;
        this.state = 0;
        this.speed = 0;
        this.uploadId = 0;
        this.duration = duration;

        // Builds a 450 by 300 MINI_KIND thumbnail from the video at path and writes it to a
        // temporary file; if no file comes back or it does not exist, screenshot stays null.
        Bitmap bitmap = VideoUtils.createVideoThumbnail(this.path, 450, 300, MediaStore.Images.Thumbnails.MINI_KIND);
        File file = ImageFileUtils.saveTempBitmap(context, bitmap);
        if (file != null && file.exists())
        {
            this.screenshot = file.getAbsolutePath();
        }
    }

    public UploadInfo(Context context, String path, String title, String message, int duration, long tid, long tvid, String oid)
    {
        this.path = path;
        this.title = title;
        this.message = message;
        DateFormat format = DateFormat.getDateTimeInstance();
        this.time = format.format(Calendar.getInstance().getTime());
        this.progress = 0;
        this.state = 0;
        this.speed = 0;
        this.uploadId = 0;
        this.duration = duration;

        Bitmap bitmap = VideoUtils.createVideoThumbnail(this.path, 450, 300, MediaStore.Images.Thumbnails.MINI_KIND);
        File file = ImageFileUtils.saveTempBitmap(context, bitmap);
        if (file != null && file.exists())
        {
            this.screenshot = file.getAbsolutePath();
        }

        this.tid = tid;
        this.tvid = tvid;
        this.oid = oid;
    }

    /**
     * Copies the descriptive fields and ids but sets state, progress, speed and uploadId to 0,
     * giving the record in its starting state; the screenshot path is reused, not regenerated.
     */
    public UploadInfo(UploadInfo uploadInfo)
    {
        this.path = uploadInfo.path;
        this.title = uploadInfo.title;
        this.message = uploadInfo.message;
        this.time = uploadInfo.time;
        this.progress = 0;
        this.state = 0;
        this.speed = 0;
        this.uploadId = 0;
        this.duration = uploadInfo.duration;
        this.screenshot = uploadInfo.screenshot;
        this.tid = uploadInfo.tid;
        this.tvid = uploadInfo.tvid;
        this.oid = uploadInfo.oid;
    }

    /**
     * Reads the cursor's current row, so every column must be in the projection; this holds for
     * UploadDao's queries because they pass a null projection.
     */
    public UploadInfo(Cursor cursor)
    {
        this.path = cursor.getString(cursor.getColumnIndex(UploadInfoColumns.PATH));
        this.message = cursor.getString(cursor.getColumnIndex(UploadInfoColumns.MESSAGE));
        this.title = cursor.getString(cursor.getColumnIndex(UploadInfoColumns.TITLE));
        this.progress = cursor.getFloat(cursor.getColumnIndex(UploadInfoColumns.PROGRESS));
        this.time = cursor.getString(cursor.getColumnIndex(UploadInfoColumns.TIME));
        this.state = cursor.getInt(cursor.getColumnIndex(UploadInfoColumns.STATE));
        this.speed = cursor.getInt(cursor.getColumnIndex(UploadInfoColumns.SPEED));
        this.uploadId = cursor.getLong(cursor.getColumnIndex(UploadInfoColumns.UPLOAD_ID));
        this.screenshot = cursor.getString(cursor.getColumnIndex(UploadInfoColumns.SCREENSHOT));
        this.duration = cursor.getInt(cursor.getColumnIndex(UploadInfoColumns.DURATION));
        this.tid = cursor.getLong(cursor.getColumnIndex(UploadInfoColumns.TID));
        this.tvid = cursor.getLong(cursor.getColumnIndex(UploadInfoColumns.TVID));
        this.oid = cursor.getString(cursor.getColumnIndex(UploadInfoColumns.OID));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in exactly the
     * same order. A new field must go at the same position in both, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.path);
        dest.writeString(this.message);
        dest.writeString(this.title);
        dest.writeFloat(this.progress);
        dest.writeString(this.time);
        dest.writeInt(this.state);
        dest.writeInt(this.speed);
        dest.writeLong(this.uploadId);
        dest.writeString(this.screenshot);
        dest.writeInt(this.duration);
        dest.writeLong(this.tid);
        dest.writeLong(this.tvid);
        dest.writeString(this.oid);
    }

    protected UploadInfo(Parcel in)
    {
        this.path = in.readString();
        this.message = in.readString();
        this.title = in.readString();
        this.progress = in.readFloat();
        this.time = in.readString();
        this.state = in.readInt();
        this.speed = in.readInt();
        this.uploadId = in.readLong();
        this.screenshot = in.readString();
        this.duration = in.readInt();
        this.tid = in.readLong();
        this.tvid = in.readLong();
        this.oid = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray supplies typed arrays of the
     * requested size.
     */
    public static final Creator<UploadInfo> CREATOR = new Creator<UploadInfo>()
    {
        @Override
        public UploadInfo createFromParcel(Parcel source)
        {
            return new UploadInfo(source);
        }

        @Override
        public UploadInfo[] newArray(int size)
        {
            return new UploadInfo[size];
        }
    };
}
