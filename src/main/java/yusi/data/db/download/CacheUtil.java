/*
 * Runs a one-at-a-time video download queue on top of a native cache library, stores each item's
 * state through DownloadInfoDao and posts DownloadEvent objects on EventBus. init creates the
 * singleton and starts the native downloader. add, pause, resume and the delete methods edit rows
 * and then call downloadNext, which starts a DownloadTask for the next queued row. That task
 * resolves the video URL and reads its headers in the background, then download hands the URL to
 * the native library. The library's onCallback posts messages to mHandler, where completion or
 * error chains back into downloadNext. A local HTTP server, started separately, serves cached
 * files and proxies online URLs.
 */
package yusi.data.db.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import de.greenrobot.event.EventBus;
import tv.galsania.cache.CacheInterface;
import yusi.network.ApiUrls;
import yusi.network.impl.RequestVideoUrl;
import yusi.statistics.StatisticHelper;
import media.util.Logger;
import media.util.StorageDirs;

/**
 * The single instance lives in mInstance between init and uninit and is itself the native download
 * callback.
 */
public class CacheUtil implements CacheInterface.DownloadCallback {
    private static final String TAG = CacheUtil.class.getName();

    /**
     * First port startHttpServer tries before scanning upward.
     */
    private static int PORT_BEGIN = 12879;

    /**
     * Message codes posted by onCallback and dispatched in mHandler; each message carries the
     * download's file path in obj.
     */
    private static final int MSG_COMPLETE = 1;
    private static final int MSG_DOWNLOADING = 2;
    private static final int MSG_ERROR = 3;

    private static CacheUtil mInstance;

    /**
     * Cache directory path with a trailing slash, set by startDownloadService; getSavePath appends
     * file names to it directly.
     */
    private String mRoot;
    /**
     * Path of the native download in progress, or null. isIdle and cancel key off it, and mHandler
     * clears it on completion or error.
     */
    private String mCurrentPath;
    /**
     * Port the HTTP server is bound to, embedded in every URL built by getOnlineUrl and
     * getLocalUrl.
     */
    private int mPort;
    /**
     * Native server handle; 0 means no server is running.
     */
    private int mServerContext;
    private WeakReference<Context> mContext;
    /**
     * The DownloadTask resolving or owning the active download, or null when the queue is idle.
     * pause and delete compare against it, and onCancelled chains only while it is still this
     * task.
     */
    private DownloadTask mCurrentTask;
    /**
     * Set by stopDownloadService so a cancelled task does not start the next item during shutdown.
     */
    private boolean mToStop;

    /**
     * Posted on EventBus for each state change. progress is a percentage during StateDownloading
     * and 0 for every other state.
     */
    public static class DownloadEvent{
        public final String tvId;
        public final String vid;
        public final DownloadInfo.DownloadState state;
        public final double progress;

        public DownloadEvent(String tvId, String vid, DownloadInfo.DownloadState state, double progress) {
            this.tvId = tvId;
            this.vid = vid;
            this.state = state;
            this.progress = progress;
        }
    }

    /**
     * Only the first call creates the instance and starts the downloader service; later calls just
     * swap in the new context.
     */
    public static void init(Context context){
        if(mInstance == null){
            mInstance = new CacheUtil();
            mInstance.mContext = new WeakReference<>(context);
            mInstance.startDownloadService();
        }else{
            mInstance.mContext = new WeakReference<>(context);
        }
    }

    /**
     * Stops the downloader and drops the singleton, so instance() throws until init runs again.
     */
    public static void uninit(){
        if(mInstance != null){
            mInstance.mContext.clear();
            mInstance.stopDownloadService();
            mInstance = null;
        }
    }

    /**
     * Throws a NullPointerException instead of returning null when init has not been called.
     */
    public static CacheUtil instance() throws NullPointerException{
        if(mInstance == null){
            throw new NullPointerException("cache uninitialized");
        }else{
            return mInstance;
        }
    }

    /**
     * Retries upward from PORT_BEGIN while the native start returns 0. Because the check uses a
     * post-increment, ports 12879 through 12889 can be tried, 11 in all. On success the &&
     * short-circuits before the increment, so mPort stays at the port that worked.
     */
    public boolean startHttpServer(){
        mPort = PORT_BEGIN;
        do{
            mServerContext = CacheInterface.startHttpServer(mPort, StorageDirs.getDir(mContext.get(), ApiUrls.videoCacheDir()).getPath());
        }while(mServerContext == 0 && (mPort++ - PORT_BEGIN) < 10);
        return mServerContext != 0;
    }

    public void stopHttpServer(){
        if(mServerContext != 0) {
            // Stopping is done on a separate thread so the native call does not block the caller.
            // The context is captured and cleared first so a later start is not affected.
            final int serverContext = mServerContext;
            mServerContext = 0;
            new Thread(){

                @Override
                public void run() {
                    CacheInterface.stopHttpServer(serverContext);
                }
            }.start();
        }
    }

    /**
     * Idle means no native download path is recorded, so this also returns true while a
     * DownloadTask is still resolving its URL.
     */
    public boolean isIdle(){
        return mCurrentPath == null;
    }

    /**
     * Turns native codes into mHandler messages instead of touching state here. Code 10000 or
     * progress 100 means complete, 10001 means progress, and any other nonzero code means error;
     * code 0 below 100 is ignored. Callbacks that arrive with no current task are dropped.
     * Progress is a percentage sent as an int scaled by 100, so 45.67 becomes 4567.
     */
    @Override
    public int onCallback(String filename, int errCode, int httpCode, float progress) {
        Logger.d(TAG, "cache callback, file:"+filename+"; err_code:"+errCode+";http_code:"+httpCode
            +";progress:"+progress);
        if(mCurrentTask == null){
            return 0;
        }
        if (errCode == 10000 || progress == 100) {
            Logger.d(TAG, "cache callback, file:"+filename+"; err_code:"+errCode+";http_code:"+httpCode
                    +";progress:"+progress);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_COMPLETE, filename));
        } else if (errCode == 10001) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOADING, (int)(progress * 100), 0, filename));
        } else if(errCode != 0){
            mHandler.sendMessage(mHandler.obtainMessage(MSG_ERROR, filename));
        }
        return 0;
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed CacheUtil, the one that first called init. That thread therefore handles
     * every queue transition driven by callbacks.
     */
    private Handler mHandler = new Handler(){
        // Time of the previous progress message. It starts at 0, so the first interval given to
        // updateProgress is measured from the epoch.
        private long lastProgressTime;
        @Override
        public void handleMessage(Message msg) {
            String path = (String) msg.obj;
            // Rows are found from the file name, so a path not of the form tvid_vid_clarity yields
            // null and the message is dropped.
            String[] ids = getIdsFromPath(path);
            if(ids == null) return;
            switch(msg.what) {
                case MSG_DOWNLOADING:
                    long currentTime = System.currentTimeMillis();
                    int progress = msg.arg1;
                    // Undoes the scaling from onCallback, so 4567 becomes 45.67. The milliseconds
                    // since the previous progress message are passed alongside.
                    DownloadInfoDao.getInstance(mContext.get()).updateProgress(ids[0], ids[1], progress / 100.0, (int) (currentTime - lastProgressTime));
                    EventBus.getDefault().post(new DownloadEvent(ids[0], ids[1],
                            DownloadInfo.DownloadState.StateDownloading, progress/100.0));
                    lastProgressTime = currentTime;
                    break;
                case MSG_COMPLETE:
                    // The path is cleared before downloadNext so the native slot reads as free
                    // again.
                    mCurrentPath = null;
                    DownloadInfoDao.getInstance(mContext.get()).updateState(ids[0], ids[1], DownloadInfo.DownloadState.StateFinish);
                    EventBus.getDefault().post(new DownloadEvent(ids[0], ids[1],
                            DownloadInfo.DownloadState.StateFinish, 0));
                    downloadNext();
                    break;
                case MSG_ERROR:
                    mCurrentPath = null;
                    DownloadInfoDao.getInstance(mContext.get()).updateState(ids[0], ids[1], DownloadInfo.DownloadState.StateError);
                    EventBus.getDefault().post(new DownloadEvent(ids[0], ids[1],
                            DownloadInfo.DownloadState.StateError, 0));
                    downloadNext();
                    break;
            }
        }
    };

    /**
     * Resets the stop flag, sets mRoot and demotes stale rows in the background, then starts the
     * native downloader and returns its result.
     */
    private boolean startDownloadService(){
        mToStop = false;
        mRoot = StorageDirs.getDir(mContext.get(), ApiUrls.videoCacheDir()).getPath() + "/";
        recoverDownloads();
        return CacheInterface.startDownloaderService();
    }

    public void stopDownloadService(){
        // Set before cancelling so the current task's onCancelled does not queue the next item.
        mToStop = true;
        if(mCurrentTask != null){
            mCurrentTask.cancel(true);
        }
        cancel();
        mCurrentTask = null;
        // The native stop runs on its own thread and is not awaited.
        new Thread(){

            @Override
            public void run() {
                    CacheInterface.stopDownloaderService();
            }
        }.start();
    }

    /**
     * No native download survives a restart, so rows left in StateDownloading or StateInit become
     * StatePause and continue only through add or resume. The update runs on a background thread
     * and may still be in progress when this method returns.
     */
    private void recoverDownloads() {
        new Thread(new Runnable(){
            @Override
            public void run() {
                List<DownloadInfo> infos = DownloadInfoDao.getInstance(mContext.get()).getAllInfos();
                for(DownloadInfo info : infos){
                    if(info.state == DownloadInfo.DownloadState.StateDownloading
                            || info.state == DownloadInfo.DownloadState.StateInit){
                        DownloadInfoDao.getInstance(mContext.get()).updateState(info.tvId, info.vid, DownloadInfo.DownloadState.StatePause);
                    }
                }
            }
        }).start();
    }

    /**
     * Cancels any native download still recorded, starts the new one with this object as the
     * callback, then stores the path and clarity on the row. For example, root /c/, tvId 12, vid
     * 34 and clarity hd give /c/12_34_hd.
     */
    private void download(String tvId, String vid, String url, String clarity) {
        cancel();
        Logger.d(TAG, "download");
        String path = getSavePath(tvId, vid, clarity);
        CacheInterface.httpDownloadfile(url, path, this);
        mCurrentPath = path;
        DownloadInfoDao.getInstance(mContext.get()).updateFilePathAndClarity(tvId, vid, path, clarity);
    }

    /**
     * Returns the row only if it is finished and its file still exists on disk; otherwise returns
     * null.
     */
    public DownloadInfo getDownloadInfoWithClarity(String tvid, String vid) {
        DownloadInfo info = DownloadInfoDao.getInstance(mContext.get()).getInfo(tvid, vid);
        if(info == null || info.state != DownloadInfo.DownloadState.StateFinish || info.filePath == null
                || !new File(info.filePath).exists()){
            return null;
        }else{
            return info;
        }
    }

    /**
     * Packs {clarity, local server URL, video name} for playback. info must be non-null and have a
     * filePath.
     */
    public String[] getPlayInfo(DownloadInfo info){
        String[] infos = new String[3];
        infos[0] = info.clarity;
        infos[1] = getLocalUrl(info.filePath);
        infos[2] = info.vName;
        return infos;
    }

    /**
     * Keyed by file path, so it only affects the download recorded in mCurrentPath; mCurrentPath
     * itself is left unchanged.
     */
    private void cancel() {
        if(mCurrentPath != null) {
            CacheInterface.cancelHttpDownloadfile(mCurrentPath);
        }
    }

    private String getSavePath(String tvId, String vid, String clarity) {
        return mRoot + tvId + "_" + vid + "_" + clarity;
    }

    // File names have the form tvid_vid_clarity; returns {tvid, vid}
    private String[] getIdsFromPath(String path){
        // Splits on the first two underscores after the last slash, so /c/12_34_hd gives 12 and
        // 34. A missing underscore makes indexOf return -1 and substring throw, which is caught
        // and turned into null.
        try {
            int lastSlashIndex = path.lastIndexOf('/');
            int separatorIndex1 = path.indexOf('_', lastSlashIndex);
            String tvId = path.substring(lastSlashIndex + 1, separatorIndex1);
            int separatorIndex2 = path.indexOf('_', separatorIndex1 + 1);
            String vid = path.substring(separatorIndex1 + 1, separatorIndex2);
            return new String[]{tvId, vid};
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Points at the local server's videoplay endpoint with the remote URL appended as the uri
     * parameter, unencoded.
     */
    public String getOnlineUrl(String url){
        return "http://127.0.0.1:" + mPort + "/videoplay?uri=" + url;
    }

    public String getLocalUrl(String resolvedPath){
        StringBuilder builder = new StringBuilder();
        builder.append("http://127.0.0.1:").append(mPort)
                .append(resolvedPath.substring(resolvedPath.lastIndexOf('/')));
        return builder.toString();
    }

    /**
     * Returns true only for a video with no existing row; that row is inserted, tracked and
     * started if nothing is running. An existing paused, errored or initial row is resumed
     * instead, and a downloading or finished row is left alone; both of those cases return false.
     */
    public boolean add(DownloadInfo info) {
        Logger.d(TAG, "cache tvid:" + info.tvId + ", vid:" + info.vid);
        DownloadInfo dbInfo = DownloadInfoDao.getInstance(mContext.get()).getInfo(info.tvId, info.vid);
        if(dbInfo != null){
            if(dbInfo.state == DownloadInfo.DownloadState.StatePause
                    || dbInfo.state == DownloadInfo.DownloadState.StateError
                    || dbInfo.state == DownloadInfo.DownloadState.StateInit){
                resume(info.tvId, info.vid);
                return false;
            }else if(dbInfo.state == DownloadInfo.DownloadState.StateDownloading
                    || dbInfo.state == DownloadInfo.DownloadState.StateFinish){
                return false;
            }
        }
        DownloadInfoDao.getInstance(mContext.get()).insertInfo(info);
        StatisticHelper.trackDownload(mContext.get(), info.tvId, info.tvName, info.vid, info.vIndex);
        // While a task is running, the new row waits for a later downloadNext.
        if(mCurrentTask == null){
            downloadNext();
        }
        return true;
    }

    public void pause(String tvid, String vid) {
        // Only the active item needs its task and native download stopped. mCurrentTask is cleared
        // before downloadNext, so the cancelled task's onCancelled does not chain a second time.
        if(mCurrentTask != null && mCurrentTask.tvId.equals(tvid) && mCurrentTask.vid.equals(vid)){
            mCurrentTask.cancel(true);
            cancel();
            EventBus.getDefault().post(new DownloadEvent(mCurrentTask.tvId, mCurrentTask.vid,
                    DownloadInfo.DownloadState.StatePause, 0));
            mCurrentTask = null;
        }
        // The row is paused whether or not it was the active one.
        DownloadInfoDao.getInstance(mContext.get()).pauseDownload(tvid, vid);
        if(mCurrentTask == null){
            downloadNext();
        }
    }

    public void resume(String tvid, String vid) {
        // The DAO resets the row, and it is started now only if the queue is idle.
        DownloadInfoDao.getInstance(mContext.get()).resetDownload(tvid, vid);
        if(mCurrentTask == null){
            downloadNext();
        }
    }

    /**
     * Follows the same cancellation rule as pause, but removes the row and posts no event.
     */
    public void delete(String tvid, String vid) {
        if(mCurrentTask != null && mCurrentTask.tvId.equals(tvid) && mCurrentTask.vid.equals(vid)){
            mCurrentTask.cancel(true);
            cancel();
            mCurrentTask = null;
        }
        DownloadInfoDao.getInstance(mContext.get()).deleteInfo(tvid, vid);
        if(mCurrentTask == null){
            downloadNext();
        }
    }

    /**
     * Removes every row of one tvid and stops the active task if that task belongs to the tvid.
     */
    public void delete(String tvid){
        if(mCurrentTask != null && mCurrentTask.tvId.equals(tvid)){
            mCurrentTask.cancel(true);
            cancel();
            mCurrentTask = null;
        }
        DownloadInfoDao.getInstance(mContext.get()).deleteByTvid(tvid);
        if(mCurrentTask == null){
            downloadNext();
        }
    }

    /**
     * No downloadNext follows, because every row has been removed.
     */
    public void deleteAll() {
        if(mCurrentTask != null){
            mCurrentTask.cancel(true);
            cancel();
            mCurrentTask = null;
        }
        DownloadInfoDao.getInstance(mContext.get()).deleteAll();
    }

    public boolean hasNone(String tvid){
        return DownloadInfoDao.getInstance(mContext.get()).countByTvid(tvid) == 0;
    }

    /**
     * Only marks the row as errored in the database; neither the active task nor EventBus is
     * touched.
     */
    public void error(String tvid, String vid) {
        DownloadInfoDao.getInstance(mContext.get()).setError(tvid, vid);
    }

    /**
     * Free space is blockSize × availableBlocks, cast to long first so the product cannot overflow
     * int. If the cache is at least five times the free space (integer division), it is trimmed to
     * three fifths of used plus free: 6 GB used with 1 GB free gives (7/5)×3 = 4.2 GB kept, so 1.8
     * GB is cleared. Otherwise a cache over 1 GiB is trimmed to 858993456 bytes; 1610612736 used
     * clears 751619280. Returns clearSize's result, or true when no trim is needed.
     */
    private boolean checkCacheSize(boolean deleteMissing) {
        StatFs statFs = new StatFs(mRoot);
        Logger.d(TAG, "root:"+mRoot);
        Logger.d(TAG, "available blocks:" + statFs.getAvailableBlocks());
        Logger.d(TAG, "total blocks:" + statFs.getBlockCount());
        long cacheAvailable = (long)statFs.getBlockSize() * statFs.getAvailableBlocks();
        long cacheUsed = getFolderSize(new File(mRoot));
        // The cacheAvailable > 0 test avoids dividing by zero when the volume is full.
        if(cacheAvailable > 0 && cacheUsed / cacheAvailable > 4){
            long total = (cacheAvailable + cacheUsed) / 5 * 3;
            return clearSize(cacheUsed - total, deleteMissing);
        }else if(cacheUsed > 1024 * 1024 * 1024L){
            return clearSize(cacheUsed - 858993456L, deleteMissing);
        }
        return true;
    }

    private boolean checkCacheSize(){
        return checkCacheSize(false);
    }

    /**
     * Walks rows in DAO order and deletes existing files and their rows until more than minSize
     * bytes are freed, then returns true. A row is dropped only if its file was actually deleted.
     * Rows whose files are gone are dropped only when deleteMissing is set. Returns false if every
     * row is visited without passing minSize.
     */
    private boolean clearSize(long minSize, boolean deleteMissing) {
        long cleared = 0;
        List<DownloadInfo> infos = DownloadInfoDao.getInstance(mContext.get()).getAllInfos();
        for(DownloadInfo info : infos){
            File file = new File(info.filePath);
            if(file.exists()){
                long size = file.length();
                if(file.delete()) {
                    cleared += size;
                    DownloadInfoDao.getInstance(mContext.get()).deleteByClarity(info.tvId, info.vid, info.clarity);
                }
                if(cleared > minSize){
                    return true;
                }
            }else if(deleteMissing){
                DownloadInfoDao.getInstance(mContext.get()).deleteByClarity(info.tvId, info.vid, info.clarity);
            }
        }
        return false;
    }

    /**
     * Sums file lengths recursively through subdirectories.
     */
    private static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        for (File entry : fileList) {
            if (entry.isDirectory()) {
                size += getFolderSize(entry);
            } else {
                size += entry.length();
            }
        }
        return size;
    }

    /**
     * In the background, marks the row as downloading, resolves a URL for the requested clarity
     * and reads the source's last-modified time and length. onPostExecute then runs on the main
     * thread and decides whether to start the native download.
     */
    class DownloadTask extends AsyncTask<Void, Void, Object[]>{
        private final String tvId;
        private final String vid;
        /**
         * Not final, because it is replaced by the clarity the URL request actually selected.
         */
        private String clarity;
        private String videoUrl;

        public DownloadTask(String tvId, String vid, String clarity){
            this.tvId = tvId;
            this.vid = vid;
            this.clarity = clarity;
        }

        /**
         * Returns {Long lastModified, Integer contentLength}, or null on any failure.
         * URLConnection reports 0 and -1 when those headers are absent.
         */
        @Override
        protected Object[] doInBackground(Void... params) {
            DownloadInfoDao.getInstance(mContext.get()).updateState(tvId, vid, DownloadInfo.DownloadState.StateDownloading);
            EventBus.getDefault().post(new DownloadEvent(tvId, vid, DownloadInfo.DownloadState.StateDownloading, 0));
            RequestVideoUrl request = new RequestVideoUrl();
            request.setIds(tvId, vid);
            // Cancellation is checked after the fetch so that a paused or deleted item does not
            // open a connection.
            request.fetch(true);
            if(isCancelled()){
                return null;
            }
            if(request.isSuccess()) {
                String[] result = request.selectUrls(clarity);
                if(result == null){
                    return null;
                }else {
                    // result holds {clarity, url}; both are kept for handleResult.
                    clarity = result[0];
                    videoUrl = result[1];
                    URLConnection connection = null;
                    try {
                        URL url = new URL(result[1]);
                        // Only headers are read. The connection is disconnected in finally, and
                        // the body is left to the native downloader.
                        connection = url.openConnection();
                        connection.setConnectTimeout(20000);
                        connection.setReadTimeout(20000);
                        Object[] infos = new Object[2];
                        infos[0] = connection.getLastModified();
                        infos[1] = connection.getContentLength();
                        return infos;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        if (connection instanceof HttpURLConnection) {
                            ((HttpURLConnection) connection).disconnect();
                        }
                    }
                }
            }else{
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            handleResult(objects);
        }

        /**
         * Chains only if the service is not stopping and this task is still current; pause and
         * delete clear mCurrentTask first and call downloadNext themselves.
         */
        @Override
        protected void onCancelled() {
            if(!mToStop && mCurrentTask == this){
                downloadNext();
            }
        }

        /**
         * Ignores the results of cancelled tasks, and a null result marks the row errored. A row
         * still in StateDownloading is downloaded. If the modify time matches and the stored path
         * is null or equals the new one, it downloads straight away. Otherwise the old file is
         * deleted and the new path, clarity and modify time are stored first. A row in any other
         * state is marked errored. Every branch except a started download moves on to
         * downloadNext.
         */
        protected void handleResult(Object[] result) {
            if(isCancelled()) return;
            Long modifyTime = result == null ? null : (Long) result[0];
            Integer contentLength = result == null ? null : (Integer) result[1];
            // -1 means the server sent no length.
            if(contentLength != null && contentLength != -1){
                DownloadInfoDao.getInstance(mContext.get()).updateFileSize(tvId, vid, contentLength);
            }
            if(modifyTime == null){
                DownloadInfoDao.getInstance(mContext.get()).updateState(tvId, vid, DownloadInfo.DownloadState.StateError);
                EventBus.getDefault().post(new DownloadEvent(tvId, vid, DownloadInfo.DownloadState.StateError, 0));
            }else{
                DownloadInfo info = DownloadInfoDao.getInstance(mContext.get()).getInfo(tvId, vid);
                if(info != null){
                    String newPath = getSavePath(tvId, vid, clarity);
                    if(info.state == DownloadInfo.DownloadState.StateDownloading) {
                        // The stored long is compared with the unboxed header time.
                        if (info.sourceFileModifyTime == modifyTime && (info.filePath == null || info.filePath.equals(newPath))) {
                            download(tvId, vid, videoUrl, clarity);
                        } else {
                            if (info.filePath != null) {
                                File oldFile = new File(info.filePath);
                                oldFile.delete();
                            }
                            DownloadInfoDao.getInstance(mContext.get()).updateFilePathAndClarity(tvId, vid, newPath, clarity);
                            DownloadInfoDao.getInstance(mContext.get()).updateSourceModifyTime(tvId, vid, clarity, modifyTime);
                            download(tvId, vid, videoUrl, clarity);
                        }
                        // The queue advances later, from mHandler, when the native download
                        // completes or fails.
                        return;
                    }else{
                        DownloadInfoDao.getInstance(mContext.get()).updateState(tvId, vid, DownloadInfo.DownloadState.StateError);
                        EventBus.getDefault().post(new DownloadEvent(tvId, vid, DownloadInfo.DownloadState.StateError, 0));
                    }
                }
            }
            downloadNext();
        }
    }

    /**
     * Clears the current task, then starts a DownloadTask for the row returned by
     * getFirstInitInfo. It also starts DownloadService with that row as the info extra. If there
     * is no row, or the context has been collected, the queue stays idle.
     */
    private void downloadNext() {
        mCurrentTask = null;
        if(mContext.get() == null){
            return;
        }
        DownloadInfo firstInitInfo = DownloadInfoDao.getInstance(mContext.get()).getFirstInitInfo();
        if(firstInitInfo != null){
            mCurrentTask = new DownloadTask(firstInitInfo.tvId, firstInitInfo.vid, firstInitInfo.clarity);
            mCurrentTask.execute();
            Intent intent = new Intent(mContext.get(), DownloadService.class);
            intent.putExtra("info", firstInitInfo);
            mContext.get().startService(intent);
        }
    }
}
