/*
 * Holds a snapshot of one episode's download progress, read from a cursor that must already sit on
 * a row containing these columns.
 */
package yusi.data.db.download;

import android.database.Cursor;

public class EpisodeProgress {
    public String tvid;

    public String vid;

    public int vindex;

    public int speed;

    public DownloadInfo.DownloadState state;

    public double progress;

    public EpisodeProgress(Cursor c) {
        tvid = c.getString(c.getColumnIndex("tvid"));
        vid = c.getString(c.getColumnIndex("vid"));
        vindex = c.getInt(c.getColumnIndex("vindex"));
        speed = c.getInt(c.getColumnIndex("speed"));
        // State is stored as the enum name; a null or unknown value makes valueOf throw.
        state = DownloadInfo.DownloadState.valueOf(c.getString(c.getColumnIndex("state")));
        progress = c.getDouble(c.getColumnIndex("progress"));
    }
}
