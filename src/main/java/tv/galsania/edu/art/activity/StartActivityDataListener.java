/*
 * Handles the start screen's two requests. A loaded home request may open the main screen. A
 * loaded ad request starts a background download when its image URL is non-empty. Any error shows
 * a toast and schedules launchTask on the activity's handler after two seconds.
 */
package tv.galsania.edu.art.activity;

import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class StartActivityDataListener extends OnResultListener {
    final StartActivity activity;

    StartActivityDataListener(StartActivity startactivity) {
        activity = startactivity;
    }

    public final void onSuccess(StatefulRequest statefulrequest) {
        if (statefulrequest == activity.home)
            StartActivity.startMainIfReady(activity);
        else if (statefulrequest == activity.ad) {
            // Null or empty URLs are skipped, and no download thread is started.
            if (activity.ad.mBean.data.url != null && activity.ad.mBean.data.url.length() > 0) {
                //通过异步的方式完成图片下载
                (new AdImageDownloadThread(activity.ad.mBean.data.url)).start();
            }
        }
    }

    public final void onError(StatefulRequest statefulrequest, String s) {
        // Falls back to the generic home_error text when no message is given.
        Toast toast = Toast.makeText(activity, s != null ? s : activity.getString(R.string.home_error), Toast.LENGTH_SHORT);
        //显示
        toast.show();
        //2秒后执行launchTask
        activity.handler.postDelayed(activity.launchTask, 2000L);
    }
}
