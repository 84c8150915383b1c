/*
 * Runs as a started, unbound service that keeps one status notification in step with a single
 * tracked download. A start intent carrying a DownloadInfo under the extra "info" replaces the
 * tracked item and redraws the notification. While the service exists it is registered on the
 * default EventBus, and onEvent applies DownloadEvents whose tvid and vid match the tracked item.
 * updateNotification chooses the icon, progress bar, coloured state suffix and clear behaviour
 * from the state. It posts the result under a fixed tag and id, so each update replaces the last
 * one, and a paused download cancels the notification instead.
 */
package tv.galsania.edu.art.db.download;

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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.MainActivity;
import tv.galsania.edu.art.activity.MineDownloadActivity;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    /**
     * Together with NOTIFY_ID this tag identifies the single notification, so notify with the same
     * pair replaces it and cancel with the same pair removes it.
     */
    private static final String NOTIFY_TAG = "NotifyTagDownload";
    private static final int NOTIFY_ID = 0x01;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here and unregistering in onDestroy keeps event delivery to onEvent tied to
        // the service's lifetime. Without the unregister, the bus would keep referencing a
        // destroyed service.
        EventBus.getDefault().register(this);
        Logger.log(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Logger.log(TAG, "onDestroy");
    }

    /**
     * The only state shared by onStartCommand, onEvent and updateNotification. It is null until a
     * start intent supplies an item, and each new start intent replaces it.
     */
    private DownloadInfo downloadInfo;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadInfo info = null;
        // The intent can be null when the system restarts a sticky service, so a missing intent or
        // extra leaves the current item and notification untouched.
        if (intent != null) {
            info = intent.getParcelableExtra("info");
        }
        Logger.log(TAG, "onStartCommand");
        if (info != null) {
            downloadInfo = info;
            updateNotification();
        }
        return Service.START_STICKY_COMPATIBILITY;
    }

    /**
     * With FLAG_UPDATE_CURRENT, PendingIntents that share this request code and match as intents
     * are reused with updated extras.
     */
    private static final int REQUEST_CODE = 111;
    private NotificationCompat.Builder buildNotification() {
        final PendingIntent contentIntent;
        // PendingIntent.getActivities exists from API 11. It launches a stack, with MainActivity
        // restarted as the task root and MineDownloadActivity on top.
        if (Build.VERSION.SDK_INT >= 11) {
            Intent intent = Intent.makeRestartActivityTask(
                    new ComponentName(this, MainActivity.class));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent i = new Intent(this, MineDownloadActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The action is the current time, so the intent differs in action from earlier ones.
            // Intent matching then yields a new PendingIntent rather than updating an old one.
            i.setAction(Long.toString(System.currentTimeMillis()));
            contentIntent = PendingIntent.getActivities(
                    this, REQUEST_CODE, new Intent[]{intent, i},
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(this, MineDownloadActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Long.toString(System.currentTimeMillis()));
            contentIntent = PendingIntent.getActivity(
                    this, REQUEST_CODE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // This dereferences downloadInfo, so it may only run after the null check in
        // updateNotification. Auto-cancel is set afterwards through the notification flags.
        return new NotificationCompat.Builder(this).setContentTitle(downloadInfo.tvname)
                .setAutoCancel(false)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setContentIntent(contentIntent);
    }

    /**
     * Events for any other tvid or vid are ignored. Only StateDownloading carries a new progress
     * value, and StateFinish pins progress to 100. Other states keep the last progress figure
     * while changing the state.
     */
    public void onEvent(CacheUtil.DownloadEvent event) {
        Logger.log(TAG, "onEvent " + event.state.toString());
        if (downloadInfo != null &&
                downloadInfo.tvid.equals(event.tvid) && downloadInfo.vid.equals(event.vid)) {
            downloadInfo.state = event.state;
            if (event.state == DownloadInfo.DownloadState.StateDownloading) {
                downloadInfo.progress = event.progress;
            } else if (event.state == DownloadInfo.DownloadState.StateFinish) {
                downloadInfo.progress = 100.00;
            }
            updateNotification();
        }
    }

    // Shows the current download state; a paused download removes the notification.
    private void updateNotification() {
        // Guards against events or redraws that arrive before any item has been set.
        if (downloadInfo == null) return;
        NotificationCompat.Builder builder = buildNotification();
        // The base line is the formatted resource string filled with the part index and part name.
        // Each state branch below appends a suffix to it.
        String msg = getString(R.string.download_part_index,downloadInfo.vindex,downloadInfo.vname);

        if (downloadInfo.state == DownloadInfo.DownloadState.StateDownloading) {
            builder.setOngoing(true);
            // Progress is a percentage, so multiplying by 100 maps it onto 10000 steps. For
            // example, 37.259% truncates to 3725 of 10000.
            builder.setProgress(10000,(int) (downloadInfo.progress*100),false);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
        } else {
            builder.setOngoing(false);
            // Zero max and zero progress with indeterminate false removes the progress bar.
            builder.setProgress(0,0,false);
            if (downloadInfo.state == DownloadInfo.DownloadState.StateFinish) {
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            } else if (downloadInfo.state == DownloadInfo.DownloadState.StateError) {
                builder.setSmallIcon(android.R.drawable.stat_notify_error);
            } else if (downloadInfo.state == DownloadInfo.DownloadState.StatePause) {
                builder.setSmallIcon(android.R.drawable.ic_media_pause);
            } else {
                // Only StateInit or a null state reaches this branch.
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
            }
        }

        // Each branch appends a space and a label, then colours only that suffix. For example,
        // with a 10-character msg and a 6-character suffix, the span covers characters 10 to 16.
        // If state is null no branch matches and text stays null.
        SpannableString text = null;
        if (downloadInfo.state == DownloadInfo.DownloadState.StateInit) {
            String suffix = " " + getString(R.string.download_state_init);
            msg += suffix;
            text = new SpannableString(msg);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue))
                    , msg.length() - suffix.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (downloadInfo.state == DownloadInfo.DownloadState.StatePause) {
            String suffix = " " + getString(R.string.download_state_pause);
            msg += suffix;
            text = new SpannableString(msg);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue))
                    , msg.length() - suffix.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (downloadInfo.state == DownloadInfo.DownloadState.StateError) {
            String suffix = " " + getString(R.string.download_state_error);
            msg += suffix;
            text = new SpannableString(msg);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red))
                    , msg.length() - suffix.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (downloadInfo.state == DownloadInfo.DownloadState.StateFinish) {
            String suffix = " " + getString(R.string.download_state_finish);
            msg += suffix;
            text = new SpannableString(msg);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green))
                    , msg.length() - suffix.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (downloadInfo.state == DownloadInfo.DownloadState.StateDownloading) {
            // "#.#" keeps at most one decimal, so 37.26 shows as "37.3" and 40.0 shows as "40".
            DecimalFormat df = new DecimalFormat("#.#");
            String suffix = " " + getString(R.string.download_state_downloading)+df.format(downloadInfo.progress)+"%";
            msg += suffix;
            text = new SpannableString(msg);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue))
                    , msg.length() - suffix.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setContentText(text);

        Notification notification = builder.build();

        // A running download is marked not clearable and not auto-cancelling, so it stays until
        // the state changes. Every other state lets the user swipe it away, and a tap dismisses
        // it.
        if (downloadInfo.state == DownloadInfo.DownloadState.StateDownloading) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags &= ~Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }

        // A pause removes the notification, and the notification built above is discarded. Any
        // later non-pause update posts it again under the same tag and id.
        if (downloadInfo.state == DownloadInfo.DownloadState.StatePause) {
            NotificationManagerCompat.from(this).cancel(NOTIFY_TAG,NOTIFY_ID);
        } else {
            NotificationManagerCompat.from(this).notify(NOTIFY_TAG,NOTIFY_ID,notification);
        }

    }
}
