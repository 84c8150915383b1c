/*
 * An IntentService with two jobs, chosen by the intent. With a "url" extra it downloads a package
 * file, otherwise it asks the server for the latest version. After a check it posts the result
 * events on the main thread. When a newer version exists, it stores its details in a static
 * bundle, registers the Choices listener once per process and shows the notice dialog. Choices
 * later starts the service again with that bundle. The download posts progress events, adds the
 * file path to the bundle and shows the install dialog.
 */
package yusi.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestUpdate;

/**
 * Checks the server for a newer app version ("passive" for the silent check at start) and, once
 * the user takes it, downloads the package. A newer version is offered in the update notice
 * dialog, a downloaded one in the install dialog; the check's outcome and the download's progress
 * are posted as events.
 */
public class UpdateService extends IntentService {

    private static Bundle offered;
    private static boolean listening;

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent carrying "url", such as the one Choices builds from the offered bundle, goes
        // straight to the download.
        if (intent != null && intent.hasExtra("url")) {
            download(intent.getExtras());
            return;
        }
        RequestUpdate request = new RequestUpdate();
        // Runs on the IntentService worker thread, so the request blocks here and all UI work is
        // posted to the main looper below.
        request.fetch(true);
        // A check is ok only when the request succeeded and returned a data object; a missing
        // payload is reported as a result error.
        final boolean ok = request.isSuccess() && request.getData() != null && request.getData().data != null;
        final boolean hasUpdate = ok && UpdateManager.isNewVersion(this, request.getData().data.version);
        final Bundle bundle = new Bundle();
        if (hasUpdate) {
            RequestUpdate.StructBean.DataBean v = request.getData().data;
            bundle.putInt("version_code", v.version);
            bundle.putString("version_name", v.ver_name);
            bundle.putString("version_desc", v.ver_desc);
            bundle.putString("url", v.ver_path);
            // force applies the same version comparison as hasUpdate to the forced-version field.
            bundle.putBoolean("force", UpdateManager.isNewVersion(this, v.ver_force_version));
        }
        // The application context is kept for Choices, which outlives this service instance.
        final Context app = getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateManager.getInstance().dismissProgress();
                // Both result events are posted after every check; the dialog follows only when
                // there is an update.
                EventBus.getDefault().post(new UpdateEvents.RequestResult(ok ? BaseRequest.ResultCode.Success : BaseRequest.ResultCode.ResultError, ok));
                EventBus.getDefault().post(new UpdateEvents.CheckResult(hasUpdate));
                if (hasUpdate) {
                    // The static field holds the latest offer so Choices can start the download
                    // later.
                    offered = bundle;
                    // The flag stops later checks from registering a second listener, which would
                    // start a second download for one answer.
                    if (!listening) {
                        listening = true;
                        EventBus.getDefault().register(new Choices(app));
                    }
                    UpdateManager.getInstance().showNoticeDialog(bundle);
                }
            }
        });
    }

    /** Downloads the offered package, then offers to install it. */
    private void download(final Bundle bundle) {
        String url = bundle.getString("url");
        // For example, version code 42 is saved as update_42.apk in the external cache, or in the
        // internal cache when there is no external one.
        String name = "update_" + bundle.getInt("version_code") + ".apk";
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, name);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 becomes an exception so it takes the same failure path.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // The length is -1 when the server sends none, and progress then stays 0 until the
            // Finish event.
            long total = connection.getContentLength();
            long done = 0;
            int last = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // 3,000,000 of 12,000,000 bytes gives 25. An event goes out only when this
                    // integer changes, not once per buffer.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        EventBus.getDefault().post(new UpdateEvents.DownloadProgress(name, progress));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed before the Fail event is posted.
            file.delete();
            EventBus.getDefault().post(new UpdateEvents.DownloadProgress(name, UpdateEvents.DownloadStatus.Fail));
            return;
        }
        EventBus.getDefault().post(new UpdateEvents.DownloadProgress(name, UpdateEvents.DownloadStatus.Finish));
        // The path is added to the same bundle that the install dialog receives.
        bundle.putString("file_path", file.getAbsolutePath());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateManager.getInstance().showInstallDialog(bundle);
            }
        });
    }

    /** Hears the user's answers to the two dialogs: take the offered version, install the file. */
    public static class Choices {
        private final Context context;

        public Choices(Context context) {
            this.context = context;
        }

        public void onEventMainThread(UpdateEvents.ForceUpdateEvent event) {
            // Starts the download only when the event's forced flag is set and an offer is stored.
            if (event.forced && offered != null) {
                Intent intent = new Intent(context, UpdateService.class);
                intent.putExtras(offered);
                context.startService(intent);
            }
        }

        public void onEventMainThread(UpdateEvents.ErrorEvent event) {
            // A null message is ignored; any other message is used as the path of the downloaded
            // file.
            if (event.message == null) {
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(new File(event.message)), "application/vnd.android.package-archive");
            // NEW_TASK is needed because the activity is started from a context that is not an
            // activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }
    }
}
