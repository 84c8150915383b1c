/*
 * Runs queued uploads one at a time. onStartCommand stores the UploadInfo from the intent in
 * UploadDao, and startNextTask takes the first stored task, re-initialises UploadUtil and waits
 * for onInitResult before starting the file. Progress callbacks update currentInfo and the DAO.
 * When the status reaches UP_ONLINE, the work is submitted through StructSubmitWorks. A successful
 * onResult deletes the stored task and starts the next one, while a failure only clears the
 * current task. currentInfo is the single-task lock shared by all these paths, and the
 * notification methods have empty bodies.
 */
package tv.galsania.edu.art.upload;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import java.io.File;

import de.greenrobot.event.EventBus;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.MainActivity;
import tv.galsania.edu.art.activity.TaskListActivity;
import tv.galsania.edu.art.db.upload.UploadDao;
import tv.galsania.edu.art.db.upload.UploadInfo;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCourseWorks;
import tv.galsania.edu.art.struct.impl.StructSubmitWorks;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.SizeFormatter;

public class UploadService extends Service implements StructBase2.OnResultListener,
        UploadUtil.UploadListener {

    private static final String TAG = "UploadService";
    private static final int UP_CHECKING = 1;
    private static final int UP_CHECKED_FAILED = 2;
    private static final int NOTIFICATION_REQUEST_CODE = 222;
    /**
     * Tag of the upload notification
     */
    private static final String NOTIFY_TAG = "NotifyTagUploadWorks";

    /**
     * Holds the last status accepted for the current task. Once it is UP_FAILED, UP_ONLINE or
     * UP_CHECKED_FALIED, later progress callbacks are ignored until startNextTask or resetUpload
     * sets it back to 0.
     */
    private int uploadStatus = 0;
    /**
     * Holds the task being uploaded or submitted. While it is non-null, startNextTask does
     * nothing.
     */
    private UploadInfo currentInfo;
    /**
     * Set when a task starts. onResult uses it to measure the whole init, upload and submit time.
     */
    private long startTime;
    private StructSubmitWorks submitWorks = new StructSubmitWorks();
    /**
     * Holds the task whose submission is in flight. onResult compares it with currentInfo to drop
     * results for a task that was removed or replaced meanwhile.
     */
    private UploadInfo submittingInfo;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The DAO is opened here, before onStartCommand can insert into it or query it.
        UploadDao.getInstance(this).open();
        // These registrations route RemoveTaskEvent, submission results and upload callbacks to
        // this service. onDestroy undoes each of them and also uninitialises the upload library.
        EventBus.getDefault().register(this);
        submitWorks.addOnResultListener(this);
        UploadUtil.getInstance().listen(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        submitWorks.removeOnResultListener(this);
        UploadUtil.getInstance().unlisten(this);
        UploadUtil.getInstance().uploadUinit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UploadInfo info = null;
        if (intent != null) {
            // The "info" key matches the extra written by UploadUtil.addTask.
            info = intent.getParcelableExtra("info");
        }
        if (info != null) {
            UploadDao.getInstance(this).insert(info);
            // If a task is already running, startNextTask returns at once, so the new task simply
            // waits in the DAO.
            startNextTask();
        }
        // 0 is Service.START_STICKY_COMPATIBILITY.
        return 0;
    }

    @Override
    public void onUploadProgress(String path, int status, float progress, int speed, String errMsg, long uploadId) {
        Logger.debug(TAG, "path:" + path + ", status:" + status + ", uploadid=" + uploadId + ", errmsg=" + errMsg);
        // Terminal states make the service ignore further callbacks. For example, after status 6
        // (UP_ONLINE) a late callback with 3 returns here, so submitWorks is not requested twice.
        if (uploadStatus == UploadUtil.UP_FAILED || uploadStatus == UploadUtil.UP_ONLINE || uploadStatus == UploadUtil.UP_CHECKED_FALIED) {
            return;
        }
        uploadStatus = status;
        // A check failure or upload failure ends the current task. resetUpload also puts
        // uploadStatus back to 0.
        if (uploadStatus == UploadUtil.UP_CHECKED_FALIED || uploadStatus == UploadUtil.UP_FAILED) {
            dismissNotification();
            resetUpload();
        } else if (currentInfo != null && path.equals(currentInfo.path)) {
            currentInfo.state = status;
            currentInfo.progress = progress;
            currentInfo.speed = speed;
            currentInfo.uploadId = uploadId;
            notifyStatus(0);
        }
        if (status == UploadUtil.UP_ONLINE) {
            submitWorks();
        }
        // Every callback that gets past the guard is saved, whatever its path.
        UploadDao.getInstance(this).updateProgress(path, status, progress, speed, uploadId);
    }

    @Override
    public void onInitResult(boolean result) {
        if (result && currentInfo != null) {
            UploadUtil.getInstance().start(currentInfo.path);
        } else {
            resetUpload();
        }
    }

    /**
     * Stops the upload only when the removed path is the current task. startNextTask always runs
     * afterwards, and it returns at once if a task is still current.
     */
    public void onEvent(RemoveTaskEvent event) {
        if (currentInfo != null && currentInfo.path != null && currentInfo.path.equals(event.path)) {
            UploadUtil.getInstance().stop(currentInfo.path);
            currentInfo = null;
            dismissNotification();
        }
        startNextTask();
    }

    private void notifyStatus(int id) {
        // Status notifications are not shown.
    }

    private void dismissNotification() {
    }

    private void startNextTask() {
        // 如果没有登录则不允许上传
        if (LoginUtil.needLogin()) return;
        if (currentInfo != null) return;
        // In this class, stored tasks are deleted only after a successful submission or through
        // removeTask. A task cleared by resetUpload therefore stays stored.
        UploadInfo info = UploadDao.getInstance(this).queryFirst();
        if (info != null) {
            currentInfo = info;
            // Uninitialising first gives each task a fresh initialisation. The file itself starts
            // later, in onInitResult.
            UploadUtil.getInstance().uploadUinit();
            UploadUtil.getInstance().uploadInit(this, ApiUrls.getUploadDomain());
            ActivityHelper.onUploadStart(this);
            uploadStatus = 0;
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Clears the current task without starting the next one. It differs from finishUpload only in
     * the code passed to notifyStatus.
     */
    private void resetUpload() {
        notifyStatus(-1);
        currentInfo = null;
        uploadStatus = 0;
    }

    /**
     * Used after a successful submission. The caller then starts the next task.
     */
    private void finishUpload() {
        notifyStatus(1);
        currentInfo = null;
        uploadStatus = 0;
    }

    private void submitWorks() {
        if (currentInfo != null) {
            // uploadId comes from the progress callbacks. The screenshot file is passed only when
            // a screenshot path is set.
            submitWorks.setInfo(currentInfo.uploadId, currentInfo.title, currentInfo.message, currentInfo.screenshot == null ? null : new File(currentInfo.screenshot), currentInfo.tid, currentInfo.tvid);
            submitWorks.setOid(currentInfo.oid);
            // Remembered so that onResult can tell whether the response still belongs to the
            // current task.
            submittingInfo = currentInfo;
            submitWorks.request();
        }
    }

    @Override
    public void onResult(StructBase2 bean, StructBase2.ResultCode result, String msg) {
        dismissNotification();
        // If currentInfo changed since the request, for example because it was set to null by a
        // RemoveTaskEvent, the submission result is dropped.
        if (bean == submitWorks && submittingInfo != currentInfo) return;
        if (bean == submitWorks && result == StructBase2.ResultCode.Success) {
            EventBus.getDefault().post(new StructSubmitWorks.Result(true, submitWorks.mBean.vid));
            // Stats are recorded only for a positive duration. The size is sent in KiB, so a
            // 5,242,880-byte file gives 5242880 / 1024 = 5120.
            if (currentInfo != null && currentInfo.duration > 0) {
                long timespent = System.currentTimeMillis() - startTime;
                ActivityHelper.recordUploadStats(this, currentInfo.duration, (int) (SizeFormatter.getFileSize(new File(currentInfo.path)) / 1024), (int) timespent);
                ActivityHelper.recordUploadDuration(this, currentInfo.duration);
            }
            if (currentInfo != null) {
                EventBus.getDefault().post(new StructCourseWorks.OutOfDateEvent(currentInfo.tid,
                        currentInfo.tvid));
                // Deleting by path keeps queryFirst from returning this task again.
                UploadDao.getInstance(this).delete(currentInfo.path);
            }
            finishUpload();
            startNextTask();
        } else {
            EventBus.getDefault().post(new StructSubmitWorks.Result(false, 0L));
            resetUpload();
        }
    }

    /**
     * Builds a notification that opens the task list. On Honeycomb and later, MainActivity sits
     * beneath it on the back stack. currentInfo must be non-null because its title becomes the
     * content title.
     */
    private NotificationCompat.Builder buildNotification() {
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Intent[] backStack = new Intent[2];
            backStack[0] = Intent.makeRestartActivityTask(new ComponentName(this, MainActivity.class));
            backStack[0].setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            backStack[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backStack[1] = new Intent(this, TaskListActivity.class);
            backStack[1].setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            backStack[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The time-based action makes each intent differ from earlier ones under
            // Intent.filterEquals.
            backStack[1].setAction(Long.toString(System.currentTimeMillis()));
            pendingIntent = PendingIntent.getActivities(this, NOTIFICATION_REQUEST_CODE,
                    backStack, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(this, TaskListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_REQUEST_CODE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return new NotificationCompat.Builder(this)
                .setContentTitle(currentInfo.title)
                .setAutoCancel(false)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher))
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setContentIntent(pendingIntent);
    }

    /**
     * Posted by UploadUtil.removeTask and carries the path of the file to remove.
     */
    static class RemoveTaskEvent {
        String path;

        public RemoveTaskEvent(String path) {
            this.path = path;
        }
    }
}
