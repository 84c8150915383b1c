/*
 * Runs queued uploads one at a time. onStartCommand saves each incoming UploadInfo through
 * UploadDao and calls uploadNext, which takes the first stored upload as currentUpload and
 * initializes UploadUtil. UploadUtil then reports onInitResult, which starts the file, followed by
 * polled onUploadStatus updates. Once the status reaches UP_ONLINE, startUpload sends one of three
 * requests, chosen by currentUpload.message. onResult posts a result event; on success it deletes
 * the stored row and moves on to the next upload. currentUpload and uploadStatus are the shared
 * state, and failUpload and finishUpload reset both.
 */
package yusi.upload;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import de.greenrobot.event.EventBus;

import java.io.File;

import yusi.R;
import yusi.data.db.upload.UploadDao;
import yusi.data.db.upload.UploadInfo;
import yusi.network.ApiUrls;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestSubContestVideo;
import yusi.network.impl.RequestSubVideo;
import yusi.network.impl.RequestSubmitWorks;
import yusi.statistics.StatisticHelper;
import media.util.ImageFileUtils;
import media.util.LoginUtil;
import media.util.Logger;

public class UploadService extends Service implements BaseRequest.ResultListener, UploadUtil.UploadListener { //作品上传

    private static final int NOTIFY_ID_UPLOAD = 1;
    private static final int NOTIFY_ID_RESULT = 2;
    private static final int NOTIFY_ID_ERROR = 222;
    private static final String NOTIFY_TAG = "NotifyTagUploadWorks";
    private static final String TAG = "UploadService";
    private UploadInfo currentUpload;

    /**
     * The last status seen for currentUpload. While it holds a terminal value, onUploadStatus
     * drops every report until failUpload, finishUpload or uploadNext resets it to UP_UNKNOWN.
     */
    private int uploadStatus = UploadUtil.UP_UNKNOWN;

    private RequestSubmitWorks submitWorksRequest;
    private RequestSubVideo subVideoRequest;
    private RequestSubContestVideo contestVideoRequest;
    /**
     * Set in uploadNext and read in onResult to measure how long the whole upload took.
     */
    private long startTime;//上传开始时间

    public UploadService() {
        super();
        // The three request objects are created once per service instance and reused for every
        // upload; onCreate attaches this service as their listener.
        submitWorksRequest = new RequestSubmitWorks();
        subVideoRequest = new RequestSubVideo();
        contestVideoRequest = new RequestSubContestVideo();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UploadDao.getInstance(this).resetProgress();
        // Registers for RemoveTaskEvent, which the default EventBus delivers to onEvent.
        EventBus.getDefault().register(this);
        submitWorksRequest.addListener(this);
        subVideoRequest.addListener(this);
        contestVideoRequest.addListener(this);
        // Besides adding the listener, listen restarts UploadUtil's one-second status polling.
        UploadUtil.getInstance().listen(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        submitWorksRequest.removeListener(this);
        subVideoRequest.removeListener(this);
        contestVideoRequest.removeListener(this);
        // Detaches from polling and user-info loading before releasing the upload library, so no
        // callbacks reach the destroyed service.
        UploadUtil.getInstance().unlisten(this);
        UploadUtil.getInstance().uploadUinit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UploadInfo uploadInfo = null;
        if (null != intent) {
            // The intent can be null when the system restarts the sticky service; then nothing is
            // queued.
            uploadInfo = intent.getParcelableExtra("info");
        }

        if (null != uploadInfo) {
            UploadDao.getInstance(this).save(uploadInfo);
            // If an upload is already running, uploadNext returns at once and the saved item waits
            // in the database.
            uploadNext();
        }
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * Posted by UploadUtil.removeTask after the task's database row has been deleted.
     */
    static class RemoveTaskEvent {
        String path;

        public RemoveTaskEvent(String path) {
            this.path = path;
        }
    }

    @Override
    public void onUploadStatus(String path, int status, float prog, int speed, String errmsg, long uploadid) {
        Logger.log(TAG, "path:" + path + ", status:" + status + ", uploadid=" + uploadid + ", errmsg=" + errmsg);
        // Once the current upload has reached a terminal status, later poll reports for any path
        // are ignored until the state is reset.
        if (uploadStatus == UploadUtil.UP_FAILED || uploadStatus == UploadUtil.UP_CHECKED_FALIED || uploadStatus == UploadUtil.UP_ONLINE) {
            return;
        }
        // Reports for a path other than the current upload only update its database row.
        if (currentUpload == null || !path.equals(currentUpload.path)) {
            UploadDao.getInstance(this).updateProgress(path, status, prog, speed, uploadid);
            return;
        }
        uploadStatus = status;
        // Non-failure statuses, including UP_ONLINE, update the in-memory entry. Failure statuses
        // clear currentUpload through failUpload, and the failure status is still written to the
        // database below.
        if (uploadStatus != UploadUtil.UP_CHECKED_FALIED && uploadStatus != UploadUtil.UP_FAILED) {
            // Only updates for the current file change the in-memory entry; updates for other
            // paths are just written to the database.
            if (currentUpload != null && path.equals(currentUpload.path)) {
                currentUpload.state = status;
                currentUpload.progress = prog;
                currentUpload.speed = speed;
                currentUpload.uploadId = uploadid;
                setUploadState(0);
            }
        } else {
            refreshNotification();
            failUpload();
        }

        //上传完成，开始调用接口上传
        if (status == UploadUtil.UP_ONLINE) {
            // The file is on the server, so the matching submit request is sent with the
            // server-side uploadId.
            startUpload();
        }

        UploadDao.getInstance(this).updateProgress(path, status, prog, speed, uploadid);
    }

    @Override
    public void onInitResult(boolean success) {
        // Starts the file only if init succeeded and the upload was not removed meanwhile;
        // otherwise the upload fails.
        if (success && null != currentUpload) {
            UploadUtil.getInstance().start(currentUpload.path);
        } else {
            failUpload();
        }
    }

    public void onEvent(RemoveTaskEvent removeTaskEvent) {
        // Stops the library transfer only when the removed path is the one being uploaded.
        // uploadNext then starts the next stored upload when none is running.
        if (currentUpload != null && currentUpload.path != null && currentUpload.path.equals(removeTaskEvent.path)) {
            UploadUtil.getInstance().stop(currentUpload.path);
            currentUpload = null;
            refreshNotification();
        }
        uploadNext();
    }

    private void failUpload() {
        setUploadState(-1);
        currentUpload = null;
        uploadStatus = UploadUtil.UP_UNKNOWN;
    }

    private void finishUpload() {
        setUploadState(1);
        currentUpload = null;
        uploadStatus = UploadUtil.UP_UNKNOWN;
    }

    private void uploadNext() {
        // While logged out nothing starts; saved uploads stay in the database until a later
        // onStartCommand or removal calls uploadNext again.
        if (LoginUtil.isNotLoggedIn()) {
            //未登录
            return;
        }
        if (null != currentUpload) {
            return;
        }

        UploadInfo uploadInfo = UploadDao.getInstance(this).getFirstUpload();
        if (null == uploadInfo) {
            return;
        }
        currentUpload = uploadInfo;
        // Uninitializes before initializing so each upload begins with a fresh library session.
        // The outcome arrives later through onInitResult.
        UploadUtil.getInstance().uploadUinit();
        UploadUtil.getInstance().uploadInit(this, ApiUrls.ugcBaseUrl());
        StatisticHelper.uploadWorksStart(this);
        uploadStatus = UploadUtil.UP_UNKNOWN;
        startTime = System.currentTimeMillis();
    }

    private void startUpload() {
        if (null == currentUpload) {
            return;
        }
        // message selects the request. "whb" sends the uploadId with the screenshot as a File,
        // while "publish" and "contest" send the uploadId as a string with the screenshot path.
        // Any other value sends no request.
        if ("whb".equals(currentUpload.message)) {
            submitWorksRequest.setUploadInfo(currentUpload.uploadId, new File(currentUpload.screenshot));
            submitWorksRequest.load();
        } else if ("publish".equals(currentUpload.message)) {
            subVideoRequest.setUploadParams(currentUpload.uploadId + "", currentUpload.screenshot);
            subVideoRequest.load();
        } else if ("contest".equals(currentUpload.message)) {
            contestVideoRequest.setFileInfo(currentUpload.uploadId + "", currentUpload.screenshot);
            contestVideoRequest.load();
        }
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String reason) {
        refreshNotification();
        if (code == BaseRequest.ResultCode.Success) {
            if (request == submitWorksRequest) {
                EventBus.getDefault().post(new RequestSubmitWorks.Result(true));
            } else if (request == contestVideoRequest) {
                EventBus.getDefault().post(new RequestSubContestVideo.Result(true));
            } else if (request == subVideoRequest) {
                EventBus.getDefault().post(new RequestSubVideo.Result(true));
            }
            if (null != currentUpload && currentUpload.duration > 0) {
                // Statistics report the duration, the size in KB and the elapsed milliseconds. For
                // example, a 5,242,880-byte file is reported as 5120.
                long costTime = System.currentTimeMillis() - startTime;
                StatisticHelper.uploadCostTime(this, currentUpload.duration, (int) (ImageFileUtils.getTotalSize(new File(currentUpload.path)) / 1024), (int) costTime);
                StatisticHelper.uploadVideoDuration(this, currentUpload.duration);
            }
            if (null != currentUpload) {
                // Deleting the row ensures getFirstUpload in uploadNext does not pick the finished
                // upload again.
                UploadDao.getInstance(this).deleteByPath(currentUpload.path);
            }
            finishUpload();
            uploadNext();
        } else {
            if (request == submitWorksRequest) {
                EventBus.getDefault().post(new RequestSubmitWorks.Result(false));
            } else if (request == contestVideoRequest) {
                EventBus.getDefault().post(new RequestSubContestVideo.Result(false));
            } else if (request == subVideoRequest) {
                EventBus.getDefault().post(new RequestSubVideo.Result(false));
            }
            // Only the in-memory state is reset; the database row of the failed upload is not
            // deleted here.
            failUpload();
        }
    }

    /**
     * 构建Builder
     */
    private NotificationCompat.Builder buildNotification() {
        // Reads currentUpload.title, so it requires a non-null currentUpload.
        return new NotificationCompat.Builder(UploadService.this)
                .setContentTitle(currentUpload.title)
                .setAutoCancel(false)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
                .setCategory("progress")
                .setContentIntent(null);
    }

    private void setUploadState(int notifid) {
    }

    private void refreshNotification() {
    }
}
