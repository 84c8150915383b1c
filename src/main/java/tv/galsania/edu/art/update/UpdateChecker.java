/*
 * Holds the shared state of one update run and starts it. The constructor registers CheckCallback
 * on a StructUpdate request, and checkUpdate fires that request. CheckCallback, the dialog
 * listeners, DownloadThread and UpdateHandler read and write the package-private fields directly,
 * in that order: prompt, progress dialog, background download, then UI updates and install. The
 * handler is created in a field initializer and binds to the constructing thread's Looper, so
 * instances must be built on such a thread.
 */
package tv.galsania.edu.art.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;

import tv.galsania.edu.art.activity.MainActivity;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructUpdate;

/**
 * 封装更新检查的类.
 */
public final class UpdateChecker {

    /**
     * App更新的接口
     */
    StructUpdate updater;

    /**
     * 顶层Activity
     */
    Activity activity;

    /**
     * 下载的目录
     */
    String downloadDir = Environment.getExternalStorageDirectory() + "/download";

    /**
     * 下载的文件名
     */
    String fileName;

    /**
     * 标示下载进度的progressbar, 用于刷新进度.
     */
    ProgressBar progressBar;

    /**
     * 进度条下载的进度
     */
    float progress;

    /**
     * 表示下载是否已经被取消
     */
    boolean cancelled = false;

    /**
     * 表示更新是否在后台进行
     */
    boolean inBackground = false;

    /**
     * 进度条和更新处理
     */
    Dialog progressDialog;

    /**
     * 手动检查标志.<br/>
     * 默认为false, 在每次进入{@link #checkUpdate(boolean)}检查时更新该变量的值.<br/>
     * 当非手动检查且无更新时不需要弹出消息.<br/>
     * 手动检查时有弹出消息以提示用户无更新状态.
     */
    boolean manual;

    /**
     * 用于UI线程的消息刷新
     */
    Handler handler = new UpdateHandler(this);


    /**
     * 通知栏的Notification
     */
    NotificationManager notificationManager;

    /**
     * 检查是否需要更新的callback
     */
    private OnResultListener resultListener = new CheckCallback(this);

    /**
     * 构造函数
     */
    public UpdateChecker(Activity activity) {
        // The notification manager is fetched here so UpdateHandler and DownloadThread can post
        // and cancel the download notification.
        this.activity = activity;
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        updater = new StructUpdate();
        // Registering the listener before any request ensures CheckCallback receives the fetched
        // version data.
        updater.addOnResultListener(resultListener);
    }

    /**
     * 析构notification
     */
    @Override
    protected final void finalize() throws Throwable {
        // Clears every notification the app has posted when the garbage collector finalizes the
        // checker.
        notificationManager.cancelAll();
        super.finalize();
    }

    /**
     * 获得应用的版本号
     */
    static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so any fetched version above 0 then counts as
        // newer in CheckCallback.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Checks from a screen; from elsewhere (a notification's receiver) it opens the main screen
     * anew (the running one only takes links), whose start checks for an update.
     */
    public static void check(Context context, boolean manual) {
        if (context instanceof Activity) {
            new UpdateChecker((Activity) context).checkUpdate(manual);
        } else {
            // makeRestartActivityTask clears the existing task and starts MainActivity as its
            // root; the manual flag is not passed along.
            context.startActivity(Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class)));
        }
    }

    /**
     * 检查是否存在更新版本, 如存在则执行对应的更新逻辑.
     *
     * @param manual 指定是手动检查更新, 还是自动检查更新. <br/>
     *               自动检查时, 若没有更新, 不需要进行任何提示操作;
     *               手动检查时, 若没有更新需要弹出不需要更新的提示信息
     */
    public final void checkUpdate(boolean manual) {
        // manual is stored before requesting so CheckCallback can decide on the no-update toast;
        // while a request is already fetching no second one is sent, but the new flag still
        // applies to the pending result.
        this.manual = manual;
        if (!updater.isFetching())
            updater.request();
    }

    /**
     * 是否需要强制更新
     *
     * @return true若需要强制更新, false若不需要强制更新
     */
    final boolean isForceUpdate() {
        // An empty ver_force_version means no forced update, and && skips parsing it. Example:
        // force version 11 with installed 11 returns true; with installed 12, false.
        return !"".equals(updater.mBean.data.ver_force_version)
                && Integer.valueOf(updater.mBean.data.ver_force_version) >= getVersionCode(activity);
    }
}
