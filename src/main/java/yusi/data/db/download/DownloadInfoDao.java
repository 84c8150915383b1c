/*
 * Routes reads and writes of download rows through one process-wide instance, which reaches the
 * content provider through the application context's ContentResolver. Rows are addressed by tvid
 * and vid, and some calls also match clarity. Several state updates only apply when the row is in
 * certain DownloadState values. Every instance method holds the instance's monitor, updateProgress
 * through a synchronized block. Because Java monitors are reentrant, a helper such as getInfo can
 * be called from inside another locked method. The delete methods that read file_path also remove
 * that file from disk.
 */
package yusi.data.db.download;

import static yusi.data.db.download.DownloadInfo.DownloadState.StateDownloading;
import static yusi.data.db.download.DownloadInfo.DownloadState.StateError;
import static yusi.data.db.download.DownloadInfo.DownloadState.StateFinish;
import static yusi.data.db.download.DownloadInfo.DownloadState.StateInit;
import static yusi.data.db.download.DownloadInfo.DownloadState.StatePause;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import yusi.data.db.download.DownloadInfo.DownloadState;
import media.util.AppLauncher;

public class DownloadInfoDao {
    private static DownloadInfoDao instance;
    /**
     * Held weakly so the DAO does not keep the context alive. When get() returns null, methods
     * skip the provider call and return 0, null or an empty result.
     */
    private WeakReference<Context> contextRef;

    private DownloadInfoDao(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Lazily builds the single instance from the application context. Once it exists, the context
     * passed to later calls is ignored.
     */
    public static DownloadInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadInfoDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Adds a bare row in the init state only when no row has this tvid and vid. Repeated calls
     * therefore leave a single row and never reset an existing row's state.
     */
    public synchronized void insertInitial(String tvid, String vid) {
        if (getInfo(tvid, vid) != null) {
            return;
        }
        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("tvid", tvid);
        values.put("vid", vid);
        values.put("state", StateInit.toString());
        if (contextRef.get() != null)
            contextRef.get().getContentResolver().insert(uri, values);
    }

    /**
     * Copies every field of info into a new row. If a row with the same tvid and vid already
     * exists, nothing is written and no sync starts. The sync is started only after the insert has
     * been issued.
     */
    public synchronized void insertInfo(DownloadInfo info) {
        if (contextRef.get() == null) {
            return;
        }
        if (getInfo(info.tvId, info.vid) != null) {
            return;
        }
        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("tvid", info.tvId);
        values.put("vid", info.vid);
        values.put("url", info.url);
        values.put("clarity", info.clarity);
        values.put("file_path", info.filePath);
        values.put("source_file_modify_time",
                info.sourceFileModifyTime);
        values.put("last_visit_time", info.lastVisitTime);
        values.put("state", info.state.toString());
        values.put("image", info.image);
        values.put("teacher", info.teacher);
        values.put("vindex", info.vIndex);
        values.put("progress", info.progress);
        values.put("tvname", info.tvName);
        values.put("vname", info.vName);
        values.put("duration", info.duration);
        values.put("speed", info.speed);
        values.put("unsubmit_playtime", info.unsubmitPlaytime);
        contextRef.get().getContentResolver().insert(uri, values);

        AppLauncher.OfflineSyncManager.startSync(info.tvId);
    }

    /**
     * Overwrites every column that insertInfo writes except tvid and vid, which act as the key.
     * Every row with that pair is updated, whatever its clarity.
     */
    public synchronized void updateInfo(DownloadInfo info) {
        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("clarity", info.clarity);
        values.put("file_path", info.filePath);
        values.put("source_file_modify_time",
                info.sourceFileModifyTime);
        values.put("last_visit_time", info.lastVisitTime);
        values.put("state", info.state.toString());
        values.put("image", info.image);
        values.put("teacher", info.teacher);
        values.put("vindex", info.vIndex);
        values.put("progress", info.progress);
        values.put("tvname", info.tvName);
        values.put("vname", info.vName);
        values.put("duration", info.duration);
        values.put("speed", info.speed);
        values.put("unsubmit_playtime", info.unsubmitPlaytime);

        String[] selection = { info.tvId, info.vid };
        if (contextRef.get() != null)
            contextRef
                    .get()
                    .getContentResolver()
                    .update(uri, values, "tvid = ? and vid = ? ", selection);
    }

    /**
     * Sets both timestamps on the row that matches tvid, vid and clarity. A clarity that differs
     * from the stored one updates nothing.
     */
    public synchronized void updateTimestamps(String tvid, String vid,
                                              String clarity, long sourceFileModifyTime, long lastVisitTime) {
        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("last_visit_time", lastVisitTime);
        values.put("source_file_modify_time",
                sourceFileModifyTime);

        String[] selection = { tvid, vid, clarity };
        if (contextRef.get() != null)
            contextRef
                    .get()
                    .getContentResolver()
                    .update(uri, values, "tvid = ? and vid = ? and clarity = ?", selection);
    }

    /**
     * Stamps last_visit_time with the current wall-clock milliseconds, which getAllInfos uses for
     * its ascending order.
     */
    public synchronized void updateLastVisitTime(String tvid, String vid,
                                                 String clarity) {
        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("last_visit_time",
                System.currentTimeMillis());

        String[] selection = { tvid, vid, clarity };
        if (contextRef.get() != null)
            contextRef
                    .get()
                    .getContentResolver()
                    .update(uri, values, "tvid = ? and vid = ? and clarity = ?", selection);
    }

    /**
     * Returns unsubmit_playtime from the first row for tvid and vid. Returns 0 when the context is
     * gone, the query returns null or no row matches.
     */
    public synchronized int getUnsubmitPlaytime(String tvid, String vid) {
        if (contextRef.get() == null) {
            return 0;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selection = { tvid, vid };

        Cursor cursor = contextRef
                .get()
                .getContentResolver()
                .query(uri, null, "tvid = ? and vid = ?", selection, null);
        if (cursor == null) {
            return 0;
        }
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            DownloadInfo info = new DownloadInfo(cursor);
            cursor.close();
            return info.unsubmitPlaytime;
        }

        cursor.close();
        return 0;
    }

    /**
     * A read-modify-write: adds playtime to the stored total and records playPosition. For
     * example, a stored 30 plus a playtime of 15 writes 45. The monitor is held across the read
     * and the update, so two callers on this instance cannot lose an addition. With no matching
     * row, the read gives 0 and the update changes nothing.
     */
    public synchronized void addUnsubmitPlaytime(String tvid, String vid, int playtime, int playPosition) {
        if (contextRef.get() == null) {
            return;
        }

        int oldPlaytime = getUnsubmitPlaytime(tvid, vid);

        ContentValues values = new ContentValues();
        values.put("unsubmit_playtime", oldPlaytime + playtime);
        values.put("play_position", playPosition);
        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selectionArgs = { tvid, vid };
        if (contextRef.get() != null) {
            contextRef
                    .get()
                    .getContentResolver()
                    .update(uri, values, "tvid = ? and vid = ? ", selectionArgs);
        }
    }

    /**
     * Zeroing the pending playtime drops the row from getUnsubmitList.
     */
    public synchronized void resetUnsubmitPlaytime(String tvid, String vid) {
        if (contextRef.get() == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("unsubmit_playtime", 0);
        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selectionArgs = { tvid, vid };
        if (contextRef.get() != null) {
            contextRef
                    .get()
                    .getContentResolver()
                    .update(uri, values, "tvid = ? and vid = ? ", selectionArgs);
        }
    }

    /**
     * Collects every row whose pending playtime is above zero, in the provider's default order.
     * Returns an empty list when there are none, never null.
     */
    public synchronized ArrayList<DownloadInfo> getUnsubmitList() {
        ArrayList<DownloadInfo> out = new ArrayList<>();
        if (contextRef.get() == null) {
            return out;
        }
        Uri uri = DownloadInfo.CONTENT_URI;

        Cursor cursor = contextRef
                .get()
                .getContentResolver()
                .query(uri, null,
                        "unsubmit_playtime > 0 ", null,
                        null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return out;
        }
        do {
            out.add(new DownloadInfo(cursor));
        } while (cursor.moveToNext());
        cursor.close();

        return out;
    }

    /**
     * Like updateTimestamps, but touches only source_file_modify_time and matches on clarity as
     * well.
     */
    public synchronized void updateSourceModifyTime(String tvid, String vid,
                                                    String clarity, long sourceFileModifyTime) {
        if (contextRef.get() == null) {
            return;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("source_file_modify_time",
                sourceFileModifyTime);
        String[] selectionArgs = { tvid, vid, clarity };
        contextRef
                .get()
                .getContentResolver()
                .update(uri, values, "tvid = ? and vid = ? and clarity = ?", selectionArgs);
    }

    /**
     * Writes the new state for tvid and vid. Reaching the finish state also forces progress to
     * 100. After the write, the row is read back and posted on the default EventBus as a
     * DownloadInfo.
     */
    public synchronized void updateState(String tvid, String vid,
                                         DownloadState state) {
        if (contextRef.get() == null) {
            return;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("state", state.toString());
        if (state == StateFinish) {
            values.put("progress", 100f);
        }

        String[] selectionArgs = { tvid, vid };
        contextRef
                .get()
                .getContentResolver()
                .update(uri, values, "tvid = ? and vid = ? ", selectionArgs);

        // The read-back comes after the update, so the posted object carries the finished state
        // and progress 100. If the row no longer exists, nothing is posted.
        if (state == StateFinish) {
            DownloadInfo fileInfo = getInfo(tvid, vid);
            if (fileInfo != null) {
                de.greenrobot.event.EventBus.getDefault().post(fileInfo);
            }
        }
    }

    /**
     * updateProgress multiplies by file_size to turn a progress step into a speed, so while
     * file_size is 0 the computed speed stays 0.
     */
    public synchronized void updateFileSize(String tvid, String vid, int fileSize) {
        if (contextRef.get() == null) {
            return;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("file_size", fileSize);
        String[] selectionArgs = { tvid, vid };
        contextRef
                .get()
                .getContentResolver()
                .update(uri, values, "tvid = ? and vid = ? ", selectionArgs);
    }

    /**
     * Points the row at a new file and clarity. When the stored path is set and differs from
     * filePath, the old file is deleted first, so switching clarity does not leave the previous
     * file on disk. An identical path keeps the file.
     */
    public synchronized void updateFilePathAndClarity(String tvid, String vid,
                                                      String filePath, String clarity) {
        if (contextRef.get() == null) {
            return;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        DownloadInfo oldInfo = getInfo(tvid, vid);
        if (oldInfo != null && oldInfo.filePath != null
                && !filePath.equals(oldInfo.filePath)) {
            new File(oldInfo.filePath).delete();
        }

        ContentValues values = new ContentValues();
        values.put("file_path", filePath);
        values.put("clarity", clarity);
        String[] selectionArgs = { tvid, vid };
        contextRef
                .get()
                .getContentResolver()
                .update(uri, values, "tvid = ? and vid = ? ", selectionArgs);
    }

    /**
     * Stores progress as a percentage, computes speed from the change since the stored progress,
     * and always sets the state to downloading, even for a row that was paused or in error.
     */
    public void updateProgress(String tvid, String vid, double progress, int timePass) {
        synchronized (this) {
            if (contextRef.get() == null) {
                return;
            }

            int speed = 0;
            DownloadInfo fileInfo = getInfo(tvid, vid);
            // Speed stays 0 when there is no row or timePass is not positive. This also avoids
            // dividing by zero.
            if (fileInfo != null && timePass > 0) {
                // Turns the percentage step into a fraction: going from 40 to 50 gives 0.1. With
                // file_size 1,000,000 and timePass 2000 ms, speed = 0.1 * 1,000,000 / 2000 * 1000
                // = 50,000 file_size units per second.
                double tmp = (progress - fileInfo.progress) / 100;
                // progress gained over the elapsed milliseconds, scaled to per second
                speed = (int) (tmp * fileInfo.fileSize / timePass * 1000);
            }

            Uri uri = DownloadInfo.CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put("progress", progress);
            values.put("speed", speed);
            values.put("state",
                    StateDownloading.toString());
            String[] selectionArgs = { tvid, vid };
            contextRef
                    .get()
                    .getContentResolver()
                    .update(uri, values, "tvid = ? and vid = ? ", selectionArgs);
        }
    }

    /**
     * The cursor is closed whether or not it has any rows.
     */
    public synchronized int countByTvid(String tvid) {
        if (contextRef.get() == null) {
            return 0;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selectionArgs = {tvid};

        // Counts by loading every column of all matching rows and then reading getCount.
        Cursor cursor = contextRef.get().getContentResolver().query(uri, null, "tvid = ? ", selectionArgs, null);

        if (cursor != null && cursor.moveToFirst()) {
            int ret = cursor.getCount();
            cursor.close();
            return ret;
        }
        if (cursor != null) {
            cursor.close();
        }
        return 0;
    }

    /**
     * Returns all rows of one tvid in the provider's default order, or an empty list when there
     * are none or the context is gone.
     */
    public synchronized ArrayList<DownloadInfo> getInfosByTvid(String tvid) {
        ArrayList<DownloadInfo> out = new ArrayList<>();
        if (contextRef.get() == null) {
            return out;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selection = { tvid };

        Cursor cursor = contextRef
                .get()
                .getContentResolver()
                .query(uri, null, "tvid = ? ", selection, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return out;
        }
        do {
            out.add(new DownloadInfo(cursor));
        } while (cursor.moveToNext());
        cursor.close();

        return out;
    }

    /**
     * Returns the first row for tvid and vid. Returns null when the context is gone, the query
     * returns null or no row exists. Other methods use it as their existence check and to read a
     * row's stored file path.
     */
    public synchronized DownloadInfo getInfo(String tvid, String vid) {

        if (contextRef.get() == null) {
            return null;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selection = { tvid, vid };

        Cursor cursor = contextRef
                .get()
                .getContentResolver()
                .query(uri, null, "tvid = ? and vid = ? ", selection, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        DownloadInfo fileInfo = new DownloadInfo(cursor);
        cursor.close();
        return fileInfo;
    }

    /**
     * Like getInfo, but the row must also match clarity.
     */
    public synchronized DownloadInfo getInfoByClarity(String tvid, String vid,
                                                      String clarity) {

        if (contextRef.get() == null) {
            return null;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selection = { tvid, vid, clarity };
        Cursor cursor = contextRef
                .get()
                .getContentResolver()
                .query(uri, null, "tvid = ? and vid = ? and clarity = ?", selection, null);
        if (cursor != null && cursor.moveToFirst()) {
            DownloadInfo out = new DownloadInfo(cursor);
            cursor.close();
            return out;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Returns every row, least recently visited first. Rows with equal last_visit_time come in no
     * set order.
     */
    public synchronized ArrayList<DownloadInfo> getAllInfos() {
        ArrayList<DownloadInfo> out = new ArrayList<>();
        Uri uri = DownloadInfo.CONTENT_URI;

        if (contextRef.get() == null) {
            return out;
        }

        Cursor cursor = contextRef
                .get()
                .getContentResolver()
                .query(uri, null, null, null,
                        "last_visit_time asc");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    out.add(new DownloadInfo(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return out;
    }

    /**
     * Pauses only rows still in init or downloading. Finished, errored and already paused rows
     * stay as they are.
     */
    public synchronized void pauseDownload(String tvid, String vid) {
        if (contextRef.get() == null) {
            return;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("state", StatePause.toString());
        String[] selection = { tvid, vid, StateInit.toString(),
                StateDownloading.toString() };
        contextRef
                .get()
                .getContentResolver()
                .update(uri, values, "tvid = ? and vid = ? and (state = ? or state = ? )", selection);
    }

    /**
     * Unconditional: marks the row as error whatever its current state, including finished.
     */
    public synchronized void setError(String tvid, String vid) {
        if (contextRef.get() == null) {
            return;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("state", StateError.toString());
        String[] selection = { tvid, vid };
        contextRef
                .get()
                .getContentResolver()
                .update(uri, values, "tvid = ? and vid = ? ", selection);

    }

    /**
     * Sends a paused, init or errored row back to init, where getFirstInitInfo can pick it up
     * again. Downloading and finished rows are untouched.
     */
    public synchronized void resetDownload(String tvid, String vid) {
        if (contextRef.get() == null) {
            return;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("state", StateInit.toString());
        String[] selection = { tvid, vid, StatePause.toString(),
                StateInit.toString(), StateError.toString() };
        contextRef
                .get()
                .getContentResolver()
                .update(uri, values, "tvid = ? and vid = ? and (state = ? or state = ? or state = ? )", selection);
    }

    /**
     * Removes only the matching row. Unlike deleteInfo, it leaves the file at file_path on disk.
     */
    public synchronized void deleteByClarity(String tvid, String vid,
                                             String clarity) {
        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selection = { tvid, vid, clarity };
        if (contextRef.get() != null)
            contextRef
                    .get()
                    .getContentResolver()
                    .delete(uri, "tvid = ? and vid = ? and clarity = ?", selection);
    }

    /**
     * The file is deleted before the row, because once the row is gone its path can no longer be
     * read. A failed file delete is ignored and the row is still removed.
     */
    public synchronized void deleteInfo(String tvid, String vid) {
        DownloadInfo oldInfo = getInfo(tvid, vid);
        if (oldInfo != null && oldInfo.filePath != null) {
            new File(oldInfo.filePath).delete();
        }
        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selection = { tvid, vid };
        if (contextRef.get() != null)
            contextRef
                    .get()
                    .getContentResolver()
                    .delete(uri, "tvid = ? and vid = ? ", selection);
    }

    /**
     * Uses the same order as deleteInfo, applied to every row of the tvid.
     */
    public synchronized void deleteByTvid(String tvid) {
        // delete file
        ArrayList<DownloadInfo> fileInfos = getInfosByTvid(tvid);
        for (DownloadInfo fileInfo : fileInfos) {
            if (fileInfo != null && fileInfo.filePath != null) {
                new File(fileInfo.filePath).delete();
            }
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selection = {tvid};
        if (contextRef.get() != null)
            contextRef
                    .get()
                    .getContentResolver()
                    .delete(uri, "tvid = ?", selection);
    }

    /**
     * Removes all rows but deletes no files.
     */
    public synchronized void deleteAll() {
        Uri uri = DownloadInfo.CONTENT_URI;
        if (contextRef.get() != null)
            contextRef.get().getContentResolver()
                    .delete(uri, null, null);
    }

    /**
     * Picks the init-state row with the smallest _id, or returns null when no row is waiting.
     * insertInitial and resetDownload both put rows into this init pool.
     */
    public synchronized DownloadInfo getFirstInitInfo() {
        if (contextRef.get() == null) {
            return null;
        }

        Uri uri = DownloadInfo.CONTENT_URI;
        String[] selection = { StateInit.toString() };
        Cursor cursor = contextRef
                .get()
                .getContentResolver()
                .query(uri, null, "state = ? ", selection,
                        "_id asc");
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            DownloadInfo info = new DownloadInfo(cursor);
            cursor.close();
            return info;
        }
        cursor.close();
        return null;
    }

    /**
     * Reads the download_user table, not download info, and maps each tvid to its update_time for
     * one uid. A duplicate tvid keeps the last row's time. A time that failed to parse is stored
     * as null.
     */
    public synchronized HashMap<String, Date> getUserUpdateTimes(String uid) {
        HashMap<String, Date> mapTvids = new HashMap<>();
        if (contextRef.get() == null) {
            return mapTvids;
        }

        Uri uri = DownloadUser.CONTENT_URI;

        String[] selection = { uid };

        Cursor cursor = contextRef
                .get()
                .getContentResolver()
                .query(uri, null, DownloadUser.DownloadUserColumns.UID
                        + " = ? ", selection, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                DownloadUser downloadUser = new DownloadUser(cursor);
                mapTvids.put(downloadUser.tvid, downloadUser.updateTime);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return mapTvids;
    }
}
