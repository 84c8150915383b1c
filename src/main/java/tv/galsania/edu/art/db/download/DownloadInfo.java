/*
 * Holds the record for one downloadable video: its ids, source URL, local file, timing, state,
 * titles and progress or playback figures. There are three ways to build one: from caller-supplied
 * metadata (state StateInit, no URL or path yet), from a database row read through the
 * DownloadColumns names, or from a Parcel through DownloadInfoCreator. writeToParcel and the
 * Parcel constructor must agree field by field on order and type. Their order differs from the
 * declaration order, for example duration before progress. CONTENT_URI and the numbered item URIs
 * address the download_info table under the shared authority.
 */
package tv.galsania.edu.art.db.download;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

public class DownloadInfo implements Parcelable {
    public String tvid;
    public String vid;
    public String url;
    public String clarity;
    public String filePath;
    public long sourceFileModifyTime;
    public long lastVisitTime;
    public DownloadState state;
    public String tvname;
    public String vname;
    public int vindex;
    public String teacher;
    public String image;
    /**
     * DownloadService treats this as a percentage from 0 to 100. It forces 100.00 on finish and
     * scales the value by 100 onto a 10000-step progress bar.
     */
    public double progress;
    public String duration;
    public int fileSize;
    public int speed;
    public int unsubmitPlaytime;
    public int playPosition;


    /**
     * Constant names are what the database stores and valueOf reads back, so renaming a constant
     * breaks stored rows. Ordinals are what parcels carry, so reordering the constants changes how
     * parcels decode.
     */
    public enum DownloadState {StateInit, StateDownloading, StateError, StateFinish, StatePause}

    /**
     * url, filePath and every numeric field keep their defaults of null or 0. Only the identity
     * and display fields are filled, and the state starts as StateInit.
     */
    public DownloadInfo(String tvid, String vid, String clarity
            , int vindex, String tvname, String vname, String image
            , String teacher, String duration) {
        this.tvid = tvid;
        this.vid = vid;
        this.tvname = tvname;
        this.vname = vname;
        this.image = image;
        this.vindex = vindex;
        this.teacher = teacher;
        this.duration = duration;

        this.state = DownloadState.StateInit;
        this.clarity = clarity;
    }

    /**
     * Reads the cursor's current row. getColumnIndex returns -1 for an absent column, so the query
     * projection must include every column read here.
     */
    public DownloadInfo(Cursor c) {
        tvid = c.getString(c.getColumnIndex(DownloadColumns.TVID));
        vid = c.getString(c.getColumnIndex(DownloadColumns.VID));
        url = c.getString(c.getColumnIndex(DownloadColumns.URL));
        clarity = c.getString(c.getColumnIndex(DownloadColumns.CLARITY));
        filePath = c.getString(c.getColumnIndex(DownloadColumns.FILE_PATH));
        sourceFileModifyTime = c.getLong(c.getColumnIndex(DownloadColumns.SOURCE_FILE_MODIFY_TIME));
        lastVisitTime = c.getLong(c.getColumnIndex(DownloadColumns.LAST_VISIT_TIME));
        // The state column holds an enum name. Enum.valueOf throws IllegalArgumentException for an
        // unknown name and NullPointerException for a null one.
        state = DownloadState.valueOf(c.getString(c.getColumnIndex(DownloadColumns.STATE)));
        tvname = c.getString(c.getColumnIndex(DownloadColumns.TVNAME));
        vindex = c.getInt(c.getColumnIndex(DownloadColumns.VINDEX));
        vname = c.getString(c.getColumnIndex(DownloadColumns.VNAME));
        teacher = c.getString(c.getColumnIndex(DownloadColumns.TEACHER));
        image = c.getString(c.getColumnIndex(DownloadColumns.IMAGE));
        progress = c.getDouble(c.getColumnIndex(DownloadColumns.PROGRESS));
        duration = c.getString(c.getColumnIndex(DownloadColumns.DURATION));
        fileSize = c.getInt(c.getColumnIndex(DownloadColumns.FILE_SIZE));
        speed = c.getInt(c.getColumnIndex(DownloadColumns.SPEED));
        unsubmitPlaytime = c.getInt(c.getColumnIndex(DownloadColumns.UNSUBMIT_PLAYTIME));
        playPosition = c.getInt(c.getColumnIndex(DownloadColumns.PLAY_POSITION));
    }


    /* ---------- DB ----------- */
    public static final class DownloadColumns implements BaseColumns {
        /**
         * These strings are the column names shared by the cursor constructor and the database.
         * BaseColumns adds _ID and _COUNT.
         */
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

        private DownloadColumns() {
        }
    }

    /**
     * UploadInfo declares the same authority, so both tables are served under one content provider
     * authority.
     */
    public static final String AUTHORITY = "tv.galsania.edu.art";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/download_info");
    public static final Uri ITEM_URI_1 = Uri.parse("content://" + AUTHORITY + "/download_info/1");
    public static final Uri ITEM_URI_2 = Uri.parse("content://" + AUTHORITY + "/download_info/2");
    public static final Uri ITEM_URI_3 = Uri.parse("content://" + AUTHORITY + "/download_info/3");
    public static final Uri ITEM_URI_4 = Uri.parse("content://" + AUTHORITY + "/download_info/4");
    public static final Uri ITEM_URI_5 = Uri.parse("content://" + AUTHORITY + "/download_info/5");
    public static final Uri ITEM_URI_6 = Uri.parse("content://" + AUTHORITY + "/download_info/6");


    /* ---------- Parcelable ----------- */
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The write order here must match the read order in DownloadInfo(Parcel) exactly. Adding a
     * field means adding it at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tvid);
        dest.writeString(this.vid);
        dest.writeString(this.url);
        dest.writeString(this.clarity);
        dest.writeString(this.filePath);
        dest.writeLong(this.sourceFileModifyTime);
        dest.writeLong(this.lastVisitTime);
        // A null state is encoded as -1 so the reader can restore null. Any other state is written
        // as its ordinal.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        dest.writeString(this.tvname);
        dest.writeString(this.vname);
        dest.writeInt(this.vindex);
        dest.writeString(this.teacher);
        dest.writeString(this.image);
        // duration is written before progress here, while the cursor constructor reads progress
        // first. Only the parcel reader needs to match this order.
        dest.writeString(this.duration);
        dest.writeDouble(this.progress);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.speed);
        dest.writeInt(this.unsubmitPlaytime);
        dest.writeInt(this.playPosition);
    }

    /**
     * This constructor is protected and is reached through CREATOR. The framework calls
     * createFromParcel with a parcel that was positioned by writeToParcel.
     */
    protected DownloadInfo(Parcel in) {
        this.tvid = in.readString();
        this.vid = in.readString();
        this.url = in.readString();
        this.clarity = in.readString();
        this.filePath = in.readString();
        this.sourceFileModifyTime = in.readLong();
        this.lastVisitTime = in.readLong();
        int tmpState = in.readInt();
        // The ordinal indexes values() directly. For example, 1 becomes StateDownloading, and any
        // value outside 0 to 4 other than -1 throws ArrayIndexOutOfBoundsException.
        this.state = tmpState == -1 ? null : DownloadState.values()[tmpState];
        this.tvname = in.readString();
        this.vname = in.readString();
        this.vindex = in.readInt();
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
     * The Parcelable contract requires a static CREATOR field. This one delegates to
     * DownloadInfoCreator.
     */
    public static final Parcelable.Creator<DownloadInfo> CREATOR = new DownloadInfoCreator();
}
