package tv.galsania.edu.art.db.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.StatFs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import de.greenrobot.event.EventBus;
import tv.galsania.cache.CacheInterface;
import tv.galsania.common.utils.FileUtils;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.impl.StructVideoUrl;
import tv.galsania.edu.art.util.ApiUrls;

public class CacheUtil implements CacheInterface.DownloadCallback {

    /**
     * Singleton set by init and cleared by uninit; instance() throws until init has run.
     */
    private static CacheUtil mInstance;

    private static final String TAG = CacheUtil.class.getName();

    private static final int MSG_COMPLETE = 1;
    private static final int MSG_DOWNLOADING = 2;
    private static final int MSG_ERROR = 3;

    /**
     * First port tried by startHttpServer before it moves on to the following ones.
     */
    private static int PORT_BEGIN = 12879;

    /**
     * localhost
     */
    private int mPort;

    /**
     * Receives the complete, progress and error messages built in onCallback.
     */
    private Handler mHandler = new DownloadHandler(this);

    /* package */String mCurrentPath;

    /* package */WeakReference<Context> mContext;

    /* package */int mServerContext;

    /**
     * Cache directory path with a trailing '/', set in startDownloadService; save paths, StatFs
     * and cache-size checks all start from it.
     */
    private String mRoot;

    /**
     * task current downloading
     */
    private DownloadTask mCurrentTask;

    /**
     * Set while the service is stopping, so a task cancelled then does not start the next download
     * from onCancelled.
     */
    private boolean mToStop;

    /**
     * A second call only swaps in the new context and does not start the service again;
     * downloadNext does nothing once the weakly held context is gone.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new CacheUtil();
            mInstance.mContext = new WeakReference<Context>(context);
            mInstance.startDownloadService();
        } else {
            mInstance.mContext = new WeakReference<Context>(context);
        }
    }

    public static void uninit() {
        if (mInstance != null) {
            mInstance.mContext.clear();
            mInstance.stopDownloadService();
            mInstance = null;
        }
    }

    /**
     * Declares NullPointerException so callers can see that use before init, or after uninit,
     * fails.
     */
    public static CacheUtil instance() throws NullPointerException {
        if (mInstance == null) {
            throw new NullPointerException("cache uninitialized");
        }
        return mInstance;
    }

    public boolean startHttpServer() {
        mPort = PORT_BEGIN;
        // Tries PORT_BEGIN and then each next port while the native call returns 0: ports 12879 to
        // 12889, eleven in all; after the last failure the post-increment leaves mPort at 12890.
        do {
            mServerContext = CacheInterface.startHttpServer(mPort,
                    FileUtils.getCacheDir(mContext.get(), ApiUrls.getCacheDirName()).getPath());
        } while (mServerContext == 0 && mPort++ - PORT_BEGIN < 10);
        // A zero server context from the native call is treated as failure.
        return mServerContext != 0;
    }

    public void stopHttpServer() {
        if (mServerContext != 0) {
            new DownloadStopper(this).start();
        }
    }

    /** whether no file is currently being downloaded. */
    public boolean isIdle() {
        return mCurrentPath == null;
    }

    @Override
    public int onCallback(String file, int err_code, int http_code, float progress) {
        Logger.debug(TAG, "cache callback, file:" + file + "; err_code:" + err_code + ";http_code:" + http_code
                + ";progress:" + progress);
        // Callbacks are ignored while no DownloadTask is current, for example after pause or
        // delete cleared it; otherwise each event goes to mHandler as a message with the file path
        // as obj.
        if (mCurrentTask != null) {
            // Error code 10000 or progress of exactly 100 counts as complete, 10001 as a progress
            // report, any other non-zero code as an error, and 0 with lower progress sends
            // nothing.
            if (err_code == 10000 || progress == 100) {
                Logger.debug(TAG, "cache callback, file:" + file + "; err_code:" + err_code + ";http_code:"
                        + http_code + ";progress:" + progress);
                mHandler.sendMessage(mHandler.obtainMessage(MSG_COMPLETE, file));
            } else if (err_code == 10001) {
                // Progress is scaled by 100 and truncated into arg1, so 42.37 becomes 4237.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOADING, (int) (progress * 100), 0, file));
            } else if (err_code != 0) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_ERROR, file));
            }
        }
        return 0;
    }

    private boolean startDownloadService() {
        // Cleared first so that, after an earlier stop, finishing or cancelled tasks may queue the
        // next download again.
        mToStop = false;
        mRoot = FileUtils.getCacheDir(mContext.get(), ApiUrls.getCacheDirName()).getPath() + '/';
        // Recovery runs on its own thread, so the native downloader service is started without
        // waiting for it.
        recoverDownloads();
        return CacheInterface.startDownloaderService();
    }

    public void stopDownloadService() {
        // Set before cancelling so the cancelled task's onCancelled does not queue another
        // download.
        mToStop = true;
        if (mCurrentTask != null) {
            mCurrentTask.cancel(true);
        }
        // Cancelling the AsyncTask only stops URL preparation; this also stops the native transfer
        // of mCurrentPath.
        cancel();
        mCurrentTask = null;
        new DownloadServiceStopper(this).start();
    }

    private void recoverDownloads() {
        new Thread(new RecoverDownloadsTask(this)).start();
    }

    /**
     * start downloading
     *
     * @param tvid tvid
     * @param vid vid
     * @param url download url
     * @param clarity current downloading clarity
     */
    private void download(String tvid, String vid, String url, String clarity) {
        // Any running native download is cancelled first, since one file is downloaded at a time.
        cancel();
        Logger.debug(TAG, "download");
        // For example tvid 12, vid 34 and clarity hd give mRoot followed by 12_34_hd.
        String filename = getSavePath(tvid, vid, clarity);
        CacheInterface.httpDownloadfile(url, filename, this);
        mCurrentPath = filename;
        // The path is stored in the record so later lookups, playback and cache cleanup can find
        // the file.
        DownloadDao.getInstance(mContext.get()).setFilePath(tvid, vid, filename, clarity);
    }

    /**
     * Returns the record only when it is finished, has a path and that file still exists; in every
     * other case the result is null.
     */
    public DownloadInfo getDownloadInfoWithClarity(String tvId, String clarity) {
        DownloadInfo info = DownloadDao.getInstance(mContext.get()).getDownloadInfo(tvId, clarity);
        if (info == null) {
            return null;
        }
        // check existence of the file
        if (info.state != DownloadInfo.DownloadState.StateFinish) {
            return null;
        }
        if (info.filePath == null) {
            return null;
        }
        File file = new File(info.filePath);
        if (!file.exists()) {
            return null;
        }
        return info;
    }

    public String[] getPlayInfo(DownloadInfo info) {
        // Order is clarity, local server URL, then vname; callers read this array by position.
        return new String[]{info.clarity, getLocalUrl(info.filePath), info.vname};
    }

    private void cancel() {
        // cancel current downloading
        if (mCurrentPath != null) {
            CacheInterface.cancelHttpDownloadfile(mCurrentPath);
        }
    }

    private String getSavePath(String id, String vid, String clarity) {
        return mRoot + id + '_' + vid + '_' + clarity;
    }

    /**
     * Reverses getSavePath: takes the name after the last '/' and splits at its first two
     * underscores, so /cache/12_34_hd gives {12, 34}. With fewer than two underscores indexOf
     * gives -1, substring throws, and the catch returns null.
     */
    final String[] getIdsFromPath(String file) {
        try {
            int index1 = file.lastIndexOf('/');
            int index2 = file.indexOf('_', index1);
            int index3 = file.indexOf('_', index2 + 1);
            return new String[]{file.substring(index1 + 1, index2), file.substring(index2 + 1, index3)};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getOnlineUrl(String uri) {

        return new StringBuilder().append("http://127.0.0.1:").append(mPort).append("/videoplay?uri=")
                .append(uri).toString();
    }

    public String getLocalUrl(String path) {
        return new StringBuilder().append("http://127.0.0.1:").append(mPort)
                .append(path.substring(path.lastIndexOf('/'))).toString();
    }

    public boolean add(DownloadInfo info) {
        Logger.debug(TAG, "cache tvid:" + info.tvid + ", vid:" + info.vid);
        // check whether exists the same record
        DownloadInfo downloadInfo = DownloadDao.getInstance(mContext.get()).getDownloadInfo(info.tvid, info.vid);
        if (downloadInfo != null) {
            if (downloadInfo.state == DownloadInfo.DownloadState.StatePause
                    || downloadInfo.state == DownloadInfo.DownloadState.StateError
                    || downloadInfo.state == DownloadInfo.DownloadState.StateInit) {
                resume(info.tvid, info.vid);
                return false;
            }
            if (downloadInfo.state == DownloadInfo.DownloadState.StateDownloading || downloadInfo.state == DownloadInfo.DownloadState.StateFinish) {
                return false;
            }
        }
        // Reached for a new record or one in any other state; after inserting, a notification
        // announces the added download.
        DownloadDao.getInstance(mContext.get()).insert(info);
        // callback
        ActivityHelper.notifyDownloadAdded(mContext.get(), info.tvid, info.tvname, info.vid, info.vindex);
        // Work starts only when idle; otherwise the new record waits until a later downloadNext
        // picks it from the DAO.
        if (mCurrentTask == null) {
            // can add a task
            downloadNext();
        }
        return true;
    }

    public void pause(String tvid, String vid) {
        // Only the running task is cancelled and reported as paused here; a record that is merely
        // queued is just marked paused in the DAO.
        if (mCurrentTask != null && mCurrentTask.mTvid.equals(tvid) && mCurrentTask.mVid.equals(vid)) {
            mCurrentTask.cancel(true);
            cancel();
            EventBus.getDefault().post(
                    new DownloadEvent(mCurrentTask.mTvid, mCurrentTask.mVid, DownloadInfo.DownloadState.StatePause, 0));
            mCurrentTask = null;
        }
        DownloadDao.getInstance(mContext.get()).pauseDownload(tvid, vid);
        // no current download, start the next one
        if (mCurrentTask == null) {
            downloadNext();
        }
    }

    public void resume(String tvid, String vid) {
        DownloadDao.getInstance(mContext.get()).resumeDownload(tvid, vid);
        if (mCurrentTask == null) {
            downloadNext();
        }
    }

    /**
     * delete all of the info related to a certain tvid and vid
     *
     * @param tvid tvid
     * @param vid vid
     */
    public void delete(String tvid, String vid) {
        // Stops both the AsyncTask and the native transfer, then clears the task so the
        // downloadNext below can start another record.
        if (mCurrentTask != null && mCurrentTask.mTvid.equals(tvid) && mCurrentTask.mVid.equals(vid)) {
            mCurrentTask.cancel(true);
            cancel();
            mCurrentTask = null;
        }
        DownloadDao.getInstance(mContext.get()).deleteDownload(tvid, vid);
        // no current download, start the next one
        if (mCurrentTask == null) {
            downloadNext();
        }
    }

    /**
     * delete all of the info related to a certain tvid
     *
     * @param tvid tvid
     */
    public void delete(String tvid) {
        // Matches on tvid alone, so the running task is stopped if it belongs to any video of that
        // tvid.
        if (mCurrentTask != null && mCurrentTask.mTvid.equals(tvid)) {
            mCurrentTask.cancel(true);
            cancel();
            mCurrentTask = null;
        }
        DownloadDao.getInstance(mContext.get()).deleteByTvid(tvid);
        // no current download, start the next one
        if (mCurrentTask == null) {
            downloadNext();
        }
    }

    public void deleteAll() {
        if (mCurrentTask != null) {
            mCurrentTask.cancel(true);
            cancel();
            mCurrentTask = null;
        }
        // Unlike the single-record deletes, this does not start another download afterwards.
        DownloadDao.getInstance(mContext.get()).deleteAll();
    }

    public boolean hasNone(String tvid) {
        return DownloadDao.getInstance(mContext.get()).count(tvid) == 0;
    }

    public void error(String tvid, String vid) {
        DownloadDao.getInstance(mContext.get()).setError(tvid, vid);
    }

    /**
     * @param deleteForMissingFiles true, when clean cache, should remove current records whose files
     *            lost.
     */
    private boolean checkCacheSize(boolean deleteForMissingFiles) {
        StatFs stat = new StatFs(mRoot);
        Logger.debug(TAG, "root:" + mRoot);
        Logger.debug(TAG, "available blocks:" + stat.getAvailableBlocks());
        Logger.debug(TAG, "total blocks:" + stat.getBlockCount());

        // get available size
        final long blockSize = stat.getBlockSize();
        long available = stat.getAvailableBlocks() * blockSize;

        // Adds up the lengths of every file below mRoot, recursing into subfolders.
        long used = getFolderSize(new File(mRoot));

        // Integer division means this fires once used is at least five times available. Example:
        // 3000 MB used, 500 MB free gives 6 > 4, total 3500, kept at most 3500/5*3 = 2100, so 900
        // MB is cleared.
        if (available > 0 && used / available > 4) {
            // clear until the cache takes at most 3/5 of available plus used space
            return clearSize(used - (available + used) / 5 * 3, deleteForMissingFiles);
        }
        // single max cache size: 1 << 30;
        if (used > (1 << 30)) {
            // With 1.5 GiB used and ample free space, clearing targets about 819 MiB kept, 4/5 of
            // 1 GiB after integer division.
            return clearSize(used - ((1 << 30) / 5 * 4), deleteForMissingFiles);
        }

        return true;
    }

    private boolean checkCacheSize() {
        return checkCacheSize(false);
    }

    /**
     * @return whether cleaned the size expected
     */
    private boolean clearSize(long size, boolean deleteForMissingFiles) {
        // Walks the records in DAO order, deleting each existing file and its record and adding
        // its length, and stops once the total exceeds size; records with a missing file add
        // nothing and are removed only when deleteForMissingFiles is set. Running out of records
        // returns false.
        long deleted = 0;
        for (DownloadInfo info : DownloadDao.getInstance(mContext.get()).getAllDownloads()) {
            File f = new File(info.filePath);
            if (!f.exists()) {
                if (deleteForMissingFiles) {
                    DownloadDao.getInstance(mContext.get()).removeDownload(info.tvid, info.vid, info.clarity);
                }
                continue;
            }
            long length = f.length();
            // The record is removed only when the file delete succeeds, so a file that cannot be
            // deleted keeps its record.
            if (f.delete()) {
                deleted += length;
                DownloadDao.getInstance(mContext.get()).removeDownload(info.tvid, info.vid, info.clarity);
            }
            if (deleted > size) {
                return true;
            }
        }
        return false;
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        // The folder passed in must exist and be listable, since the listFiles result is iterated
        // directly.
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * doInBackground resolves the download URL and probes the source off the main thread;
     * onPostExecute then runs on the main thread, decides whether the old file can be kept, and
     * starts the native download.
     */
    class DownloadTask extends AsyncTask<Void, Void, Object[]> {

        private final String mTvid;
        private final String mVid;
        /**
         * Not final: it is replaced by the clarity returned with the download URL.
         */
        private String mClarity;

        private String mDownloadUrl;

        public DownloadTask(String tvid, String vid, String clarity) {
            mTvid = tvid;
            mVid = vid;
            mClarity = clarity;
        }

        @Override
        protected Object[] doInBackground(Void... params) {
            return prepareDownload(params);
        }

        protected Object[] prepareDownload(Void... params) {
            // grant state first
            DownloadDao.getInstance(mContext.get()).updateState(mTvid, mVid,
                    DownloadInfo.DownloadState.StateDownloading);
            EventBus.getDefault().post(
                    new DownloadEvent(mTvid, mVid, DownloadInfo.DownloadState.StateDownloading, 0));
            // get real url
            StructVideoUrl url = new StructVideoUrl();
            url.setParameter(mTvid, mVid);
            url.request(true);
            if (!isCancelled()) {
                if (url.isNew()) {
                    // Element 0 replaces the requested clarity and element 1 is the URL that is
                    // probed and later downloaded.
                    String[] videoInfo = url.getDownloadUrl(mClarity);
                    if (videoInfo == null) {
                        // no download url

                        return null;
                    }
                    mClarity = videoInfo[0];
                    mDownloadUrl = videoInfo[1];
                    try {
                        URL myUrl = new URL(videoInfo[1]);
                        URLConnection conn = myUrl.openConnection();
                        try {
                            // Only headers are needed: getLastModified and getContentLength
                            // connect and read them, and the finally block disconnects.
                            conn.setConnectTimeout(20 * 1000);
                            conn.setReadTimeout(20 * 1000);
                            // The array holds a boxed Long and Integer, which the casts in
                            // onDownloadPrepared rely on; getLastModified gives 0 when the header
                            // is absent and getContentLength gives -1 when the length is unknown.
                            return new Object[]{conn.getLastModified(), conn.getContentLength()};
                        } finally {
                            if (conn instanceof HttpURLConnection) {
                                ((HttpURLConnection) conn).disconnect();
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            // Null when the task was cancelled or url.isNew() is false; onDownloadPrepared treats
            // null like a bad URL.
            return null;
        }

        @Override
        protected void onCancelled() {
            // When the service is stopping, or another task already took over, cancellation must
            // not start another task.
            if (!mToStop && mCurrentTask == this) {
                downloadNext();
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            onDownloadPrepared(result);
        }

        protected void onDownloadPrepared(Object[] result) {
            if (!isCancelled()) {
                // A null result skips the size update and sends the record to the error branch
                // below.
                Long sourceLastModifyTime = result == null ? null : (Long) result[0];
                Integer contentLength = result == null ? null : (Integer) result[1];
                // -1 is URLConnection's value for an unknown length, so it is not stored.
                if (contentLength != null && contentLength != -1) {
                    DownloadDao.getInstance(mContext.get()).setFileSize(mTvid, mVid, contentLength);
                }
                if (sourceLastModifyTime == null) {
                    // error url
                    DownloadDao.getInstance(mContext.get()).updateState(mTvid, mVid,
                            DownloadInfo.DownloadState.StateError);
                    EventBus.getDefault().post(
                            new DownloadEvent(mTvid, mVid, DownloadInfo.DownloadState.StateError, 0));
                    downloadNext();
                } else {
                    // check pre modification date
                    DownloadInfo info = DownloadDao.getInstance(mContext.get()).getDownloadInfo(mTvid, mVid);
                    if (info != null) {
                        String filePath = getSavePath(mTvid, mVid, mClarity);
                        if (info.state == DownloadInfo.DownloadState.StateDownloading) {
                            // to download
                            if (info.sourceFileModifyTime != sourceLastModifyTime
                                    || (info.filePath != null && !info.filePath.equals(filePath))) {
                                // modified != modified time recorded in database
                                // or file path is not same
                                // then delete the current file
                                if (info.filePath != null) {
                                    new File(info.filePath).delete();
                                }
                                // set path
                                DownloadDao.getInstance(mContext.get()).setFilePath(mTvid, mVid, filePath,
                                        mClarity);
                                // update modification time
                                DownloadDao.getInstance(mContext.get()).setSourceModifyTime(mTvid, mVid,
                                        mClarity, sourceLastModifyTime);
                                // download
                                download(mTvid, mVid, mDownloadUrl, mClarity);
                            } else {
                                // source unchanged
                                download(mTvid, mVid, mDownloadUrl, mClarity);
                            }
                            // Returns without calling downloadNext, so mCurrentTask stays set
                            // while the native download runs.
                            return;
                        } else {
                            // error state
                            DownloadDao.getInstance(mContext.get()).updateState(mTvid, mVid,
                                    DownloadInfo.DownloadState.StateError);
                            EventBus.getDefault().post(
                                    new DownloadEvent(mTvid, mVid, DownloadInfo.DownloadState.StateError, 0));
                        }
                    }
                    // Also reached when the record disappeared during preparation and the DAO
                    // lookup returned null.
                    downloadNext();
                }
            }
        }
    }

    /**
     * Posted on the default EventBus for download state changes; every post in this class passes 0
     * as progress.
     */
    public static class DownloadEvent {
        public final String tvid;
        public final String vid;
        public final DownloadInfo.DownloadState state;
        public final double progress;

        public DownloadEvent(String tvid, String vid, DownloadInfo.DownloadState state, double progress) {
            this.tvid = tvid;
            this.vid = vid;
            this.state = state;
            this.progress = progress;
        }
    }

	final void downloadNext() {
		// Clearing first means the queue is left idle when no record is found or the context is
		// gone.
		mCurrentTask = null;
		if (mContext.get() != null) {
			// first check whether there are undownloaded records
			DownloadInfo info = DownloadDao.getInstance(mContext.get()).getNextDownload();
			if (info != null) {
				// has one to download
				// new task
				mCurrentTask = new DownloadTask(info.tvid, info.vid, info.clarity);
				// start downloading
				mCurrentTask.execute();
				// start service

				Intent i = new Intent(mContext.get(), DownloadService.class);
				// DownloadService is started with the same record as the info extra, which
				// compiles only because DownloadInfo is Parcelable or Serializable.
				i.putExtra("info", info);
				mContext.get().startService(i);
			}
		}
	}

}
