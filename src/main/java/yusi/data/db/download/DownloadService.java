/*
 * Runs a started, unbound service that mirrors one episode's download in a single status-bar
 * notification. onStartCommand stores the DownloadInfo passed as the "info" extra and draws it.
 * While registered between onCreate and onDestroy, onEvent receives CacheUtil.DownloadEvent from
 * the default EventBus, copies state and progress only when tvId and vid match, and redraws.
 * updateNotification picks the icon, progress bar, coloured status suffix, clear flags and whether
 * to post or cancel, all from the state, on top of the title and tap target built by
 * createNotificationBuilder.
 */
package yusi.data.db.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.ui.impl.activity.MainActivity;
import yusi.ui.impl.activity.MineDownloadActivity;
import media.util.Logger;

/**
 * 下载服务，显示下载中的Notification
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    private static final String NOTIFY_TAG = "NotifyTagDownload";
    private static final int NOTIFY_ID = 1;
    private static final int REQUEST_CODE = 111;

    /**
     * The one download the notification tracks. Each start intent carrying info replaces it. Until
     * the first one arrives it is null, and events and redraws do nothing.
     */
    private DownloadInfo downloadInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering makes onEvent receive DownloadEvent posts. onDestroy undoes it so the bus
        // stops delivering to a destroyed service.
        EventBus.getDefault().register(this);
        Logger.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Logger.d(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadInfo info = null;
        if (intent != null) {
            // A null intent or a missing extra keeps the previous downloadInfo and skips the
            // redraw.
            info = intent.getParcelableExtra("info");
        }
        Logger.d(TAG, "onStartCommand");
        if (info != null) {
            downloadInfo = info;
            updateNotification();
        }

        // START_STICKY_COMPATIBILITY asks the system to recreate the service after it is killed,
        // without promising onStartCommand will run again.
        return START_STICKY_COMPATIBILITY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers reach the service only through start intents and the
        // event bus.
        return null;
    }

    /**
     * 创建Notification的所需Object
     * @return 返回NotificationCompat.Builder
     */
    private NotificationCompat.Builder createNotificationBuilder() {
        PendingIntent pendingIntent;
        // From Honeycomb on, a two-activity stack is launched so that Back from
        // MineDownloadActivity lands in a freshly reset MainActivity task. Older versions open
        // MineDownloadActivity alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Intent[] intents = new Intent[2];
            Intent intent = Intent.makeRestartActivityTask(new ComponentName(this, MainActivity.class));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents[0] = intent;

            intent = new Intent(this, MineDownloadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A timestamp action makes each intent differ from earlier ones, so it is not matched
            // to an older pending intent that has the same REQUEST_CODE.
            intent.setAction(Long.toString(System.currentTimeMillis()));
            intents[1] = intent;

            pendingIntent = PendingIntent.getActivities(this, REQUEST_CODE, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else {
            Intent intent = new Intent(this, MineDownloadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Title and tap target are the same in every state; updateNotification adds the
        // state-specific parts. The builder reads downloadInfo, so that field must be set before
        // this is called.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setContentTitle(downloadInfo.tvName)
                .setAutoCancel(false)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setContentIntent(pendingIntent);

        return builder;
    }

    /**
     * 接收到缓存状态更改的事件后，更新Notification
     * @param event 下载事件
     */
    public void onEvent(CacheUtil.DownloadEvent event) {

        Logger.d(TAG, "onEvent " + event.state.toString());
        // Events for any other episode are ignored, so only the download from the latest start
        // intent moves the notification. equals is called on the stored ids, so they must be
        // non-null.
        if (downloadInfo != null && downloadInfo.tvId.equals(event.tvId) && downloadInfo.vid.equals(event.vid)) {
            downloadInfo.state = event.state;
            if (event.state == DownloadInfo.DownloadState.StateDownloading) {
                // Progress is a percentage from 0 to 100. Other states keep the last value, except
                // finish, which forces 100.
                downloadInfo.progress = event.progress;
            }
            else if (event.state == DownloadInfo.DownloadState.StateFinish) {
                downloadInfo.progress = 100d;
            }
            updateNotification();
        }
    }

    /**
     * 更新Notification的进度显示
     */
    private void updateNotification() {

        // With nothing to show there is no notification to build.
        if (downloadInfo == null)
            return;

        NotificationCompat.Builder builder = createNotificationBuilder();
        // Base text from the download_part_index string, using the episode index and name; a state
        // suffix is appended below.
        String str = getString(R.string.download_part_index, downloadInfo.vIndex, downloadInfo.vName);
        if (downloadInfo.state == DownloadInfo.DownloadState.StateDownloading) {
            builder.setOngoing(true);
            // The bar max is 10000, so progress is shown in hundredths of a percent; for example,
            // 37.25% becomes (int) 3725 of 10000.
            builder.setProgress(10000, (int) (downloadInfo.progress * 100), false);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
        }
        else {
            builder.setOngoing(false);
            // A max of 0 removes the progress bar outside the downloading state.
            builder.setProgress(0, 0, false);
            if (downloadInfo.state == DownloadInfo.DownloadState.StateFinish) {
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            }
            else if (downloadInfo.state == DownloadInfo.DownloadState.StateError) {
                builder.setSmallIcon(android.R.drawable.stat_notify_error);
            }
            else if (downloadInfo.state == DownloadInfo.DownloadState.StatePause) {
                builder.setSmallIcon(android.R.drawable.ic_media_pause);
            }
            else {
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
            }
        }

        // Only the suffix is coloured: the primary colour for init, pause and downloading, red for
        // error, green for finish. A state outside these five leaves spanString null, which gives
        // no content text.
        SpannableString spanString = null;
        if (downloadInfo.state == DownloadInfo.DownloadState.StateInit) {
            String suffix = " " + getString(R.string.download_state_init);
            spanString = new SpannableString(str + suffix);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    str.length(), str.length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else if (downloadInfo.state == DownloadInfo.DownloadState.StatePause) {
            String suffix = " " + getString(R.string.download_state_pause);
            spanString = new SpannableString(str + suffix);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    str.length(), str.length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else if (downloadInfo.state == DownloadInfo.DownloadState.StateError) {
            String suffix = " " + getString(R.string.download_state_error);
            spanString = new SpannableString(str + suffix);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_red_light)),
                    str.length(), str.length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else if (downloadInfo.state == DownloadInfo.DownloadState.StateFinish) {
            String suffix = " " + getString(R.string.download_state_finish);
            spanString = new SpannableString(str + suffix);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),
                    str.length(), str.length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else if (downloadInfo.state == DownloadInfo.DownloadState.StateDownloading) {
            String suffix = " " + getString(R.string.download_state_downloading)
                    + new DecimalFormat("#.#").format(downloadInfo.progress) + "%";
            spanString = new SpannableString(str + suffix);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                    str.length(), str.length() + suffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setContentText(spanString);

        Notification notification = builder.build();
        // The flags are set on the built Notification, so they override the builder's settings.
        // While downloading it cannot be cleared; in every other state it can be cleared and
        // disappears when tapped.
        if (downloadInfo.state == DownloadInfo.DownloadState.StateDownloading) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        else {
            notification.flags &= ~Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Pause cancels rather than posts. The fixed tag and id make every notify replace the same
        // single notification.
        if (downloadInfo.state == DownloadInfo.DownloadState.StatePause) {
            notificationManager.cancel(NOTIFY_TAG, NOTIFY_ID);
        }
        else {
            notificationManager.notify(NOTIFY_TAG, NOTIFY_ID, notification);
        }
    }
}
