/*
 * Row model for the download_user table. The constructor copies one cursor row into public fields,
 * splitting the vid list and parsing the two date columns. The nested column class names the
 * columns that the constructor and DownloadInfoDao.getUserUpdateTimes use, and CONTENT_URI is the
 * provider address they query.
 */
package yusi.data.db.download;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DownloadUser {
    public String uid;
    public String tvid;
    public String[] vids;
    public int watchAfterVip;
    public int watchAfterBuy;
    public Date expired;
    public int isOffline;
    public Date updateTime;

    public static final String AUTHORITY = "tv.galsania.edu.art";
    public static final Uri CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/download_user");

    public enum AccessState {
        StateValid,
        StateExpire,
        StateOffline,
        StateDenied
    }

    public DownloadUser(Cursor cursor) {
        this.uid = cursor.getString(cursor
                .getColumnIndex(DownloadUserColumns.UID));
        this.tvid = cursor.getString(cursor.getColumnIndex(DownloadUserColumns.TVID));
        // The column stores vids joined by '|'. The pipe is escaped because split takes a regex,
        // so "a|b" yields two items instead of single characters. A null column value would throw
        // here.
        this.vids = cursor.getString(cursor.getColumnIndex(DownloadUserColumns.VIDS)).split("\\|");
        this.watchAfterVip = cursor.getInt(cursor.getColumnIndex(DownloadUserColumns.WATCH_AFTER_VIP));
        this.watchAfterBuy = cursor.getInt(cursor.getColumnIndex(DownloadUserColumns.WATCH_AFTER_BUY));
        // A parse failure, including a null column value, leaves expired null and only prints the
        // stack trace. The same holds for updateTime below, so callers must allow null dates.
        try {
            this.expired = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(cursor.getString(cursor.getColumnIndex(DownloadUserColumns.EXPIRED)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(cursor.getString(cursor.getColumnIndex(DownloadUserColumns.UPDATE_TIME)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.isOffline = cursor.getInt(cursor.getColumnIndex(DownloadUserColumns.IS_OFFLINE));
    }

    public static final class DownloadUserColumns implements BaseColumns {

        /**
         * Private, so the class only serves as a holder of column-name constants.
         */
        private DownloadUserColumns() {
        }

        public static final String UID = "uid";
        public static final String TVID = "tvid";
        public static final String VIDS = "vids";
        public static final String WATCH_AFTER_VIP = "watch_after_vip";
        public static final String WATCH_AFTER_BUY = "watch_after_buy";
        public static final String EXPIRED = "expired";
        public static final String IS_OFFLINE = "isoffline";
        public static final String UPDATE_TIME = "update_time";
    }
}
