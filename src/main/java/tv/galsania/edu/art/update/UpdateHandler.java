/*
 * Runs on the owner's Looper thread and turns DownloadThread's message codes into UI work. Code 1
 * moves the progress bar and, in background mode, posts a progress notification. Code 2 clears
 * notifications, records the version and file name in the "update" preferences and launches the
 * installer. Code 3 posts a failure notification, and code 4 runs a silent recheck. Progress and
 * failure notifications share the id R.layout.notification, so each replaces the one before.
 */
package tv.galsania.edu.art.update;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import java.io.File;

import tv.galsania.edu.art.R;

//UI线程刷新进度条的Handler
final class UpdateHandler extends Handler {
    final UpdateChecker owner;

    /**
     * 构造
     *
     * @param owner 指定此实例归属的UpdateChecker对象
     */
    UpdateHandler(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 进度条更新
                // The float progress is truncated, e.g. 1.024 sets the bar to 1.
                owner.progressBar.setProgress((int) owner.progress);
                if (owner.inBackground) {
                    // The notification bar has a fixed max of 100, so the truncated progress
                    // doubles as the percent, e.g. 42.7 shows as 42%.
                    int percent = (int) owner.progress;
                    RemoteViews notificationProgress = new RemoteViews(owner.activity.getPackageName(), R.layout.notification);
                    notificationProgress.setProgressBar(R.id.progress, 100, percent, false);
                    notificationProgress.setTextViewText(R.id.percentage, owner.activity.getResources().getString(R.string.update_title) + percent + "%");
                    notificationProgress.setTextColor(R.id.percentage, Color.WHITE);
                    Notification notification;
                    // Notification.Builder exists from API 11; older systems build the
                    // Notification directly, and FLAG_NO_CLEAR keeps the user from clearing it.
                    if (Build.VERSION.SDK_INT >= 11)
                        notification = new Notification.Builder(owner.activity)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContent(notificationProgress)
                                .setAutoCancel(false)
                                .getNotification();
                    else {
                        notification = new Notification(R.drawable.ic_launcher, "", System.currentTimeMillis());
                        notification.contentView = notificationProgress;
                        notification.flags = Notification.FLAG_NO_CLEAR;
                    }
                    owner.notificationManager.notify(R.layout.notification, notification);
                }
                break;
            case 2: { // 保存下载信息并安装
                try {
                    // Exceptions from cancelAll are only logged, so the record and install still
                    // happen.
                    owner.notificationManager.cancelAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences.Editor download = owner.activity.getSharedPreferences("update", Context.MODE_PRIVATE).edit();
                // These are the keys CheckCallback reads; with 12 stored, a later check that again
                // fetches 12 offers to install the saved file instead of downloading.
                download.putInt("version", Integer.valueOf(owner.updater.mBean.data.version));
                download.putString("filename", owner.fileName);
                // commit writes synchronously, so the record is saved before the activity is
                // finished below.
                download.commit();

                final File apk = new File(owner.downloadDir, owner.fileName);
                apk.getParentFile().mkdirs();
                if (apk.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("file://" + apk.toString()), "application/vnd.android.package-archive");
                    owner.activity.startActivity(intent);
                    // Finishing the activity leaves the installer in front.
                    owner.activity.finish();
                }
                break;
            }
            case 3: { // 下载失败
                Notification.Builder builder;
                // builder stays null below API 11 but is used only in the matching branch below.
                if (Build.VERSION.SDK_INT >= 11)
                    builder = new Notification.Builder(owner.activity);
                else builder = null;
                RemoteViews notificationProgress = new RemoteViews(owner.activity.getPackageName(), R.layout.notification);
                // The bar keeps the last progress reached, truncated, and the error text is shown
                // in red.
                notificationProgress.setProgressBar(R.id.progress, 100, (int) owner.progress, false);
                notificationProgress.setTextViewText(R.id.percentage, owner.activity.getResources().getString(R.string.download_error));
                notificationProgress.setTextColor(R.id.percentage, Color.RED);
                Notification notification;
                if (Build.VERSION.SDK_INT >= 11)
                    notification = builder
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContent(notificationProgress)
                            .setAutoCancel(false)
                            .getNotification();
                else {
                    notification = new Notification(R.drawable.ic_launcher, "", System.currentTimeMillis());
                    notification.contentView = notificationProgress;
                    notification.flags = Notification.FLAG_NO_CLEAR;
                }

                owner.notificationManager.notify(R.layout.notification, notification);
                break;
            }
            case 4: { // 重新检查更新
                // manual is false, so no toast appears if nothing newer is found.
                owner.checkUpdate(false);
                break;
            }
        }
    }
}
