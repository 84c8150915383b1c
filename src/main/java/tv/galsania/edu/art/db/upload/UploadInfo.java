/*
 * Holds the record for one video upload: local path, title and message, creation time, progress,
 * numeric state, speed, server upload id, screenshot path, duration, and the tid, tvid and oid
 * ids. Two Context constructors start a fresh upload with zeroed counters, the current time and a
 * screenshot taken from an existing cached image. A copy constructor keeps the descriptive fields
 * but resets progress and counters. A Cursor constructor reads a stored row through the
 * UploadColumns names. Parcel write and read order must match. CONTENT_URI addresses the
 * upload_works table under the same authority as DownloadInfo.
 */
package tv.galsania.edu.art.db.upload;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;

import tv.galsania.edu.art.util.ImageUrls;
import tv.galsania.edu.art.util.SizeFormatter;

public class UploadInfo implements Parcelable {

    public String path;
    public String title;
    public String message;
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
     * This shorter form leaves tid and tvid at 0 and oid at null.
     */
    public UploadInfo(Context context,String path, String title, String message, int duration) {
        this.path = path;
        this.title = title;
        this.message = message;
        // time is stored as text in the device's default locale date-time format, captured at
        // construction.
        this.time = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        this.progress = 0f;
        this.state = 0;
        this.speed = 0;
        this.uploadId = 0;
        this.duration = duration;


        // screenshot is set only when SizeFormatter returns an existing cache file for the URL
        // that ImageUrls.resizeUrl derives from path. Otherwise it stays null.
        File file = SizeFormatter.getCacheFile(
                context,
                ImageUrls.resizeUrl(path,450,300,1));
        if (file != null && file.exists()) {
            this.screenshot = file.getAbsolutePath();
        }

    }

    /**
     * Does the same work as the shorter constructor, and also records tid, tvid and oid.
     */
    public UploadInfo(Context context,String path,String title,String message,int duration,long tid,long tvid,String oid) {
        this.path = path;
        this.title = title;
        this.message = message;
        this.time = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        this.progress = 0f;
        this.state = 0;
        this.speed = 0;
        this.uploadId = 0;
        this.duration = duration;


        File file = SizeFormatter.getCacheFile(
                context,
                ImageUrls.resizeUrl(path,450,300,1));
        if (file != null && file.exists()) {
            this.screenshot = file.getAbsolutePath();
        }

        this.tid = tid;
        this.tvid = tvid;
        this.oid = oid;
    }

    /**
     * Produces a fresh upload of the same content. progress, state, speed and uploadId go back to
     * zero, while time, screenshot and the ids are copied from the source.
     */
    public UploadInfo(UploadInfo info) {
        this.path = info.path;
        this.title = info.title;
        this.message = info.message;
        this.time = info.time;
        this.progress = 0f;
        this.state = 0;
        this.speed = 0;
        this.uploadId = 0;
        this.duration = info.duration;
        this.screenshot = info.screenshot;

        this.tid = info.tid;
        this.tvid = info.tvid;
        this.oid = info.oid;
    }

    /**
     * Reads the cursor's current row. Every UploadColumns name must be in the projection, because
     * getColumnIndex returns -1 for an absent column.
     */
    public UploadInfo(Cursor cursor) {
        this.path = cursor.getString(cursor.getColumnIndex(UploadColumns.PATH));
        this.message = cursor.getString(cursor.getColumnIndex(UploadColumns.MESSAGE));
        this.title = cursor.getString(cursor.getColumnIndex(UploadColumns.TITLE));
        this.progress = cursor.getFloat(cursor.getColumnIndex(UploadColumns.PROGRESS));
        this.time = cursor.getString(cursor.getColumnIndex(UploadColumns.TIME));
        this.state = cursor.getInt(cursor.getColumnIndex(UploadColumns.STATE));
        this.speed = cursor.getInt(cursor.getColumnIndex(UploadColumns.SPEED));
        this.uploadId = cursor.getLong(cursor.getColumnIndex(UploadColumns.UPLOAD_ID));
        this.screenshot = cursor.getString(cursor.getColumnIndex(UploadColumns.SCREENSHOT));
        this.duration = cursor.getInt(cursor.getColumnIndex(UploadColumns.DURATION));
        this.tid  = cursor.getLong(cursor.getColumnIndex(UploadColumns.TID));
        this.tvid  = cursor.getLong(cursor.getColumnIndex(UploadColumns.TVID));
        this.oid  = cursor.getString(cursor.getColumnIndex(UploadColumns.OID));
    }


    /* ---------- DB ----------- */
    public class UploadColumns implements BaseColumns {
        /**
         * These strings are the column names that the cursor constructor reads. BaseColumns adds
         * _ID and _COUNT.
         */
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

        private UploadColumns(){}
    }

    public final static String AUTHORITY = "tv.galsania.edu.art";
    /**
     * The upload_works table shares its authority with DownloadInfo's download_info table.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/upload_works");


    /* ---------- Parcelable ----------- */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * message is written before title, which is not the declaration order. The Parcel constructor
     * must keep this exact sequence and types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    /**
     * This constructor is protected and is reached through CREATOR. Each read mirrors the
     * corresponding write in writeToParcel.
     */
    protected UploadInfo(Parcel in) {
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
        this.tid  = in.readLong();
        this.tvid  = in.readLong();
        this.oid  = in.readString();
    }

    /**
     * The Parcelable contract requires a static CREATOR field. This one delegates to
     * UploadInfoCreator.
     */
    public static final Creator<UploadInfo> CREATOR = new UploadInfoCreator();
}
