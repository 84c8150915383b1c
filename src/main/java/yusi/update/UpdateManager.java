/*
 * Runs the app-update flow. checkUpdate starts UpdateService with a "passive" flag and, for a
 * user-started check from a FragmentActivity, shows a "checking" progress dialog. The
 * package-private methods, reached through getInstance(), dismiss that dialog and show
 * DialogUpdate on whatever activity BaseActivity.currentActivity holds. Each dialog's start and
 * end are turned into UpdateEvents posted on the default EventBus. The static passive flag from
 * the latest check is shared state: finishActivity closes the app only when that check was
 * passive.
 */
package yusi.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import yusi.R;
import yusi.ui.base.BaseActivity;
import media.util.Logger;
import media.util.ResultListener;

public class UpdateManager {
    private static UpdateManager instance;

    /**
     * Lazily creates the single instance on the first call; every later call returns the same
     * object.
     */
    static UpdateManager getInstance() {
        if (null == instance) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Held weakly so this long-lived singleton does not keep the dialog, and its activity,
     * reachable. A cleared reference is treated like no dialog at all.
     */
    private WeakReference<ProgressDialog> progressDialog;
    /**
     * Static, and overwritten by every checkUpdate call, so it always reflects the most recent
     * check.
     */
    private static boolean passive = false;

    //检查更新
    public static void checkUpdate(Context context, boolean passive) {
        Logger.e("TTT", "检查更新" + passive);
        Intent updateIntent = new Intent(context, UpdateService.class);
        updateIntent.putExtra("passive", passive);
        context.startService(updateIntent);
        UpdateManager.passive = passive;
        // Progress is shown only for a non-passive check started from a FragmentActivity. Passive
        // checks, or calls from a service or application context, show nothing.
        if (context instanceof FragmentActivity && !passive) {
            UpdateManager.getInstance().showProgress(context);
        }
    }

    //显示检查更新对话框
    private void showProgress(Context context) {
        if (context instanceof Activity) {
            // Reuses the existing dialog while the weak reference still holds it; otherwise builds
            // a new one with the "checking" message.
            if (null == progressDialog || null == progressDialog.get()) {
                progressDialog = new WeakReference<>(new ProgressDialog(context));
                progressDialog.get().setMessage(context.getString(R.string.update_checking));
            }
            progressDialog.get().show();
        }
    }

    //是否需要更新
    public static boolean isNewVersion(Context context, int newVersionCode) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only a strictly higher code counts as new. With 12 installed, 13 returns true and 12
            // returns false. Any exception, such as a failed package lookup, also ends in false.
            if (newVersionCode > packageInfo.versionCode) {
                //需要升级
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    void dismissProgress() {
        if (null != progressDialog && null != progressDialog.get()) {
            progressDialog.get().dismiss();
            // Dropping the reference makes the next showProgress build a fresh dialog instead of
            // reusing a dismissed one.
            progressDialog = null;
        }
    }

    //提醒升级
    boolean showNoticeDialog(final Bundle bundle) {
        // The dialog needs a live current activity for its fragment manager; false tells the
        // caller that nothing was shown.
        if (null != BaseActivity.currentActivity && null != BaseActivity.currentActivity.get()) {
            DialogUpdate dialog = new DialogUpdate ();
            dialog.setArguments(bundle);
            // Starting the dialog's action posts ForceUpdateEvent(true) and ending it posts
            // ForceUpdateEvent(false), so subscribers can tell when the dialog's flow is running.
            dialog.onResult(new ResultListener.ResultListenerAdapter() {
                @Override
                public void onStart() {
                    EventBus.getDefault().post(new UpdateEvents.ForceUpdateEvent(true));
                }

                @Override
                public void onEnd() {
                    EventBus.getDefault().post(new UpdateEvents.ForceUpdateEvent(false));
                }
            });
            dialog.show(BaseActivity.currentActivity.get().getSupportFragmentManager(), "update_notice");
            return true;
        }
        return false;
    }

    //显示安装对话框
    boolean showInstallDialog(final Bundle bundle) {
        if (null != BaseActivity.currentActivity && null != BaseActivity.currentActivity.get()) {
            DialogUpdate dialog = new DialogUpdate();
            dialog.setArguments(bundle);
            dialog.onResult(new ResultListener.ResultListenerAdapter() {
                @Override
                public void onStart() {
                    // Starting the dialog's action posts an ErrorEvent carrying the bundle's
                    // "file_path" string.
                    EventBus.getDefault().post(new UpdateEvents.ErrorEvent(bundle.getString("file_path")));
                }

                @Override
                public void onEnd() {
                    // On a forced update, ending the dialog tries to close the app. finishActivity
                    // acts only if the latest check was passive.
                    if (bundle.getBoolean("force")) {
                        //必须更新的情况退出App
                        UpdateManager.getInstance().finishActivity();
                    }
                }
            });
            dialog.show(BaseActivity.currentActivity.get().getSupportFragmentManager(), "update_install");
            return true;
        }
        return false;
    }

    //退出应用
    boolean finishActivity() {
        // Finishes the current activity and, on API 16 and up, also finishAffinity to close the
        // task's other activities beneath it.
        if (null != BaseActivity.currentActivity && null != BaseActivity.currentActivity.get() && passive) {
            BaseActivity.currentActivity.get().finish();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                BaseActivity.currentActivity.get().finishAffinity();
            }
            return true;
        }
        return false;
    }
}
