/*
 * Builds one downloaded episode from a joined cursor row and decides, at construction, whether it
 * may be played. The checks run in order: the offline flag first, then whether vid is in the
 * allowed vids list, then whether the expiry time has not yet passed. The result is stored in
 * validity and never recomputed, so a record built before its expiry still reads as valid
 * afterwards.
 */
package yusi.data.db.download;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EpisodeRecord {

    public String tvid;

    public String vid;

    public String tvname;

    public String vname;

    public int vindex;

    public DownloadInfo.DownloadState state;

    public String filePath;

    public double progress;

    public String clarity;

    public String duration;

    public int fileSize;

    public int speed;

    public String uid;

    public List<String> vids;

    public int watchAfterVip;

    public int watchAfterBuy;

    public Date expired;

    public int isOffline;

    public DownloadUser.AccessState validity; // 有效性判断结果

    public EpisodeRecord(Cursor c) {
        tvid = c.getString(c.getColumnIndex("tvid"));
        vid = c.getString(c.getColumnIndex("vid"));
        tvname = c.getString(c.getColumnIndex("tvname"));
        vname = c.getString(c.getColumnIndex("vname"));
        vindex = c.getInt(c.getColumnIndex("vindex"));
        state = DownloadInfo.DownloadState.valueOf(c.getString(c.getColumnIndex("state")));
        filePath = c.getString(c.getColumnIndex("file_path"));
        progress = c.getDouble(c.getColumnIndex("progress"));
        clarity = c.getString(c.getColumnIndex("clarity"));
        duration = c.getString(c.getColumnIndex("duration"));
        fileSize = c.getInt(c.getColumnIndex("file_size"));
        speed = c.getInt(c.getColumnIndex("speed"));
        uid = c.getString(c.getColumnIndex("uid"));
        tvid = c.getString(c.getColumnIndex("tvid"));
        // vids is a pipe-separated column; for example, "a|b" becomes [a, b]. Arrays.asList gives
        // a fixed-size list, and a null column would throw here.
        vids = Arrays.asList(c.getString(c.getColumnIndex("vids")).split("\\|"));
        watchAfterVip = c.getInt(c.getColumnIndex("watch_after_vip"));
        watchAfterBuy = c.getInt(c.getColumnIndex("watch_after_buy"));
        // A missing or unparsable expiry is logged and leaves expired null, which counts as
        // expired unless an earlier check passes.
        try {
            expired = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse(c.getString(c.getColumnIndex("expired")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        isOffline = c.getInt(c.getColumnIndex("isoffline"));
        // Any positive isoffline value wins over the vid and date checks.
        if (isOffline > 0) {
            validity = DownloadUser.AccessState.StateOffline;
        }
        else if (vids.contains(vid)) { // vid在允许播放的列表内
            validity = DownloadUser.AccessState.StateValid;
        }
        else if (expired != null && expired.getTime() >= System.currentTimeMillis()) { // 未过期
            validity = DownloadUser.AccessState.StateValid;
        }
        else {
            validity = DownloadUser.AccessState.StateExpire;
        }
    }
}
