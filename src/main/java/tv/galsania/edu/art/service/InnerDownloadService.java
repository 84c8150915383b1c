/*
 * Downloads the file at the "url" extra into the app's "download" storage folder under the "name"
 * extra, shows a progress notification, and opens the finished file with the package installer
 * view. onStartCommand runs on the calling thread and records a cancel flag per URL before
 * IntentService queues the intent. onHandleIntent, on the worker thread, polls that flag after
 * each chunk and stops when it becomes true. Cancel intents are queued too, but do no work there.
 */
package tv.galsania.edu.art.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import tv.galsania.common.utils.FileUtils;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;

public class InnerDownloadService extends IntentService {
    private static final String TAG = "InnerDownloadService";
    public static final int ACTION_START = 1;
    public static final int ACTION_CANCEL = 2;
    /**
     * Shared between onStartCommand and the worker thread, so every access locks the map. Key is
     * the URL; false means running, true means cancel requested, and a missing entry is treated as
     * cancelled by the download loop.
     */
    final Map<String, Boolean> cancelFlags = new HashMap<>();

    public InnerDownloadService() {
        super("InnerDownloadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super queues the intent for the worker thread; the flag below is updated on the calling
        // thread.
        int ret = super.onStartCommand(intent, flags, startId);
        String url = intent.getStringExtra("url");
        int action = intent.getIntExtra("action", ACTION_START);
        if (action == ACTION_CANCEL) {
            synchronized (cancelFlags) {
                try {
                    Boolean flag = cancelFlags.get(url);
                    // A cancel for a URL with no entry is ignored, so no entry is created for URLs
                    // that were never started or have already ended.
                    if (flag != null) {
                        cancelFlags.put(url, Boolean.TRUE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (action == ACTION_START) {
            synchronized (cancelFlags) {
                // A start always resets the entry to false, which overrides a cancel request still
                // pending for the same URL. Two downloads of one URL share this entry, and the
                // first one to end removes it.
                cancelFlags.put(url, false);
            }
        }
        return ret;
    }

    private File downloadDir() {
        return FileUtils.getStorageDir(this, "download");
    }

    /**
     * Keeps the file inside dir. For a name such as "../x.apk", the canonical path falls outside
     * the folder and an IOException is thrown. The separator is added so that a sibling folder
     * whose name merely starts with the folder name does not pass the prefix test.
     */
    private File resolveTarget(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * All calls use the same tag and id, so each call replaces the one notification rather than
     * adding another; progress runs from 0 to 100.
     */
    private void showProgress(String name, int progress) {
        Notification notification = new NotificationCompat.Builder(InnerDownloadService.this)
                .setProgress(100, progress, false)
                .setContentTitle(name)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setOngoing(true)
                .setTicker(getString(R.string.download_start))
                .build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(InnerDownloadService.this);
        notificationManager.notify(TAG, ACTION_START, notification);
    }

    private void cancelNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(InnerDownloadService.this);
        notificationManager.cancel(TAG, ACTION_START);
    }

    /**
     * Opens the file with the package archive MIME type and, if that throws, retries with the file
     * URI alone. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
     */
    private void installApk(File uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data = Uri.fromFile(uri);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(uri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Cancel intents were already handled in onStartCommand, so there is nothing to download
        // for them.
        if (intent.getIntExtra("action", ACTION_START) == ACTION_CANCEL) {
            return;
        }
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        HttpURLConnection conn = null;
        InputStream stream = null;
        FileOutputStream fos = null;
        try {
            URL target = new URL(url);
            conn = (HttpURLConnection) target.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.connect();
            // getContentLength returns -1 when the length is unknown. The computed progress is
            // then negative, never beats lastProgress by more than 1, and the notification stays
            // at 0.
            int total = conn.getContentLength();
            int read = 0;
            stream = conn.getInputStream();
            File targetFile = resolveTarget(downloadDir(), name);
            // Any existing file with that name is removed first, so the new download fully
            // replaces it.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            targetFile.createNewFile();
            fos = new FileOutputStream(targetFile);
            byte[] chunk = new byte[1024];
            float lastProgress = 0;
            int count = 0;
            showProgress(name, 0);
            boolean isCanceled = false;
            do {
                count = stream.read(chunk);
                if (count == 0) {
                    break;
                }
                read += count;
                // Example: with a total of 200,000 bytes, after 3,072 bytes the progress is 1.536.
                // That is more than 1 above 0, so the notification shows 1, and the next update
                // waits until the progress passes 2.536.
                float progress = (float) read / total * 100;
                if (progress - lastProgress > 1) {
                    lastProgress = progress;
                    Logger.log(TAG, "progress:" + progress);
                    showProgress(name, (int) progress);
                }
                // End of stream reads -1; the notification is set to 100 and the loop ends without
                // writing.
                if (count <= 0) {
                    showProgress(name, 100);
                    break;
                }
                fos.write(chunk, 0, count);
                // A missing entry counts as canceled
                synchronized (cancelFlags) {
                    // The flag is checked after each written chunk, so a cancel takes effect once
                    // the read in progress completes.
                    Boolean canceled = cancelFlags.get(url);
                    if (canceled == null) {
                        canceled = true;
                    }
                    isCanceled = canceled;
                }
            } while (!isCanceled);
            synchronized (cancelFlags) {
                // The entry is removed after a normal end or a cancel, so a later cancel intent
                // for this URL is ignored.
                cancelFlags.remove(url);
            }
            cancelNotification();
            fos.close();
            stream.close();
            // A cancelled download is not opened; its partial file stays in the download folder.
            if (!isCanceled) {
                installApk(targetFile);
            }
        } catch (IOException e) {
            // On a failure, the progress notification is removed; the installer view is not
            // opened.
            cancelNotification();
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
