/*
 * Holds one download row: identifiers, file location, clarity, progress, playback details and a
 * DownloadState. An instance is built fresh by the public constructor, read back from a database
 * Cursor using the Columns names, or passed between components as a Parcelable, as downloadNext
 * does when it starts DownloadService. The content URIs share one authority and table path.
 */
package yusi.data.db.download;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

/**
 * All fields are public and mutable; CacheUtil reads state, filePath, clarity and
 * sourceFileModifyTime directly.
 */
public class DownloadInfo implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator() {
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
    /**
     * vid
     */
    public String vid;
    /**
     * tvid
     */
    public String tvId;
    /**
     * video url
     */
    public String url;
    /**
     * source file modify time
     */
    public long sourceFileModifyTime;
    /**
     * last visit time
     */
    public long lastVisitTime;
    /**
     * file path and name
     */
    public String filePath;
    /**
     * clarity
     */
    public String clarity;
    /**
     * video name
     */
    public String vName;
    /**
     * video teacher
     */
    public String teacher;
    /**
     * video index
     */
    public int vIndex;
    /**
     * file size
     */
    public int fileSize;
    /**
     * tv name
     */
    public String tvName;
    /**
     * image url
     */
    public String image;
    /**
     * current progress
     */
    public double progress;
    /**
     * download speed
     */
    public int speed;
    /**
     * duration of video
     */
    public String duration;
    /**
     * unsubmit playtime
     */
    public int unsubmitPlaytime;
    /**
     * play position
     */
    public int playPosition;
    /**
     * state of download
     */
    public DownloadState state;

    /**
     * Sets only identity and display fields, so url, filePath, progress and the times keep their
     * defaults. state starts as StateInit, which recoverDownloads turns into StatePause at the
     * next service start if the download never ran.
     */
    public DownloadInfo(String tvid, String vid, String clarity, int vindex, String tvname, String vname, String image, String teacher, String duration) {
        this.tvId = tvid;
        this.vid = vid;
        this.tvName = tvname;
        this.vName = vname;
        this.image = image;
        this.vIndex = vindex;
        this.teacher = teacher;
        this.duration = duration;
        this.state = DownloadState.StateInit;
        this.clarity = clarity;
    }

    /**
     * The cursor must be positioned on a row and must include every column read here. state is
     * stored by enum name, so renaming a constant makes valueOf throw IllegalArgumentException on
     * older rows.
     */
    public DownloadInfo(Cursor cursor){
        this.tvId = cursor.getString(cursor.getColumnIndex(Columns.TVID));
        this.vid = cursor.getString(cursor.getColumnIndex(Columns.VID));
        this.url = cursor.getString(cursor.getColumnIndex(Columns.URL));
        this.clarity = cursor.getString(cursor.getColumnIndex(Columns.CLARITY));
        this.filePath = cursor.getString(cursor.getColumnIndex(Columns.FILE_PATH));
        this.sourceFileModifyTime = cursor.getLong(cursor.getColumnIndex(Columns.SOURCE_FILE_MODIFY_TIME));
        this.lastVisitTime = cursor.getLong(cursor.getColumnIndex(Columns.LAST_VISIT_TIME));
        this.state = DownloadState.valueOf(cursor.getString(cursor.getColumnIndex(Columns.STATE)));
        this.tvName = cursor.getString(cursor.getColumnIndex(Columns.TVNAME));
        this.vIndex = cursor.getInt(cursor.getColumnIndex(Columns.VINDEX));
        this.vName = cursor.getString(cursor.getColumnIndex(Columns.VNAME));
        this.teacher = cursor.getString(cursor.getColumnIndex(Columns.TEACHER));
        this.image = cursor.getString(cursor.getColumnIndex(Columns.IMAGE));
        this.progress = cursor.getDouble(cursor.getColumnIndex(Columns.PROGRESS));
        this.duration = cursor.getString(cursor.getColumnIndex(Columns.DURATION));
        this.fileSize = cursor.getInt(cursor.getColumnIndex(Columns.FILE_SIZE));
        this.speed = cursor.getInt(cursor.getColumnIndex(Columns.SPEED));
        this.unsubmitPlaytime = cursor.getInt(cursor.getColumnIndex(Columns.UNSUBMIT_PLAYTIME));
        this.playPosition = cursor.getInt(cursor.getColumnIndex(Columns.PLAY_POSITION));
    }

    /**
     * Stored by name in the database but by ordinal in parcels, so renaming a constant breaks
     * stored rows and reordering constants changes parcelled values.
     */
    public static enum DownloadState {
        StateInit, StateDownloading, StateError, StateFinish, StatePause
    }

    public static final String AUTHORITY = "tv.galsania.edu.art";
    /**
     * The numbered URIs below are paths under this table path and share AUTHORITY.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/download_info");
    public static final Uri URI_1 = Uri.parse("content://" + AUTHORITY + "/download_info/1");
    public static final Uri URI_2 = Uri.parse("content://" + AUTHORITY + "/download_info/2");
    public static final Uri URI_3 = Uri.parse("content://" + AUTHORITY + "/download_info/3");
    public static final Uri URI_4 = Uri.parse("content://" + AUTHORITY + "/download_info/4");
    public static final Uri URI_5 = Uri.parse("content://" + AUTHORITY + "/download_info/5");
    public static final Uri URI_6 = Uri.parse("content://" + AUTHORITY + "/download_info/6");
    // the wait loader's plain query of the download rows, on the provider's otherwise unread path 4
    public static final Uri WAIT_CONTENT_URI = URI_4;

    /**
     * Column names read by the Cursor constructor; BaseColumns adds _ID and _COUNT.
     */
    public static final class Columns implements BaseColumns {

        public static final String TVID = "tvid";
        public static final String VID = "vid";

        public static final String URL = "url";
        public static final String CLARITY = "clarity";

        public static final String FILE_PATH = "file_path";
        public static final String SOURCE_FILE_MODIFY_TIME = "source_file_modify_time";
        public static final String LAST_VISIT_TIME = "last_visit_time";
        public static final String STATE = "state";

        public static final String TVNAME = "tvname";
        public static final String VNAME = "vname";
        public static final String VINDEX = "vindex";

        public static final String TEACHER = "teacher";
        public static final String IMAGE = "image";
        public static final String PROGRESS = "progress";

        public static final String DURATION = "duration";
        public static final String FILE_SIZE = "file_size";
        public static final String SPEED = "speed";

        public static final String UNSUBMIT_PLAYTIME = "unsubmit_playtime";
        public static final String PLAY_POSITION = "play_position";
        public static final String COUNT_PART = "count_part";

        private Columns() {
        }

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change must be made in
     * both places.
     */
    protected DownloadInfo(Parcel in) {
        this.tvId = in.readString();
        this.vid = in.readString();
        this.url = in.readString();
        this.clarity = in.readString();
        this.filePath = in.readString();
        this.sourceFileModifyTime = in.readLong();
        this.lastVisitTime = in.readLong();
        int tmpState = in.readInt();
        // -1 encodes a null state; any other value indexes DownloadState.values().
        this.state = tmpState == -1 ? null : DownloadState.values()[tmpState];
        this.tvName = in.readString();
        this.vName = in.readString();
        this.vIndex = in.readInt();
        this.teacher = in.readString();
        this.image = in.readString();
        this.duration = in.readString();
        this.progress = in.readDouble();
        this.fileSize = in.readInt();
        this.speed = in.readInt();
        this.unsubmitPlaytime = in.readInt();
        this.playPosition = in.readInt();
    }

    /**
     * progress is written after duration to match the read order above, which differs from the
     * field declaration order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tvId);
        dest.writeString(this.vid);
        dest.writeString(this.url);
        dest.writeString(this.clarity);
        dest.writeString(this.filePath);
        dest.writeLong(this.sourceFileModifyTime);
        dest.writeLong(this.lastVisitTime);
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        dest.writeString(this.tvName);
        dest.writeString(this.vName);
        dest.writeInt(this.vIndex);
        dest.writeString(this.teacher);
        dest.writeString(this.image);
        dest.writeString(this.duration);
        dest.writeDouble(this.progress);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.speed);
        dest.writeInt(this.unsubmitPlaytime);
        dest.writeInt(this.playPosition);
    }

}
