/*
 * Downloads the package from ver_path into downloadDir/fileName on a background thread and reports
 * to UpdateHandler through messages 1 (progress), 2 (complete) and 3 (failure). It writes
 * owner.progress, which the handler displays, and reads cancelled and inBackground, which the
 * progress dialog's buttons set. After the transfer, a failure or a cancellation, it dismisses the
 * progress dialog.
 */
package tv.galsania.edu.art.update;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

// 下载线程
final class DownloadThread extends Thread {
    final UpdateChecker owner;

    DownloadThread(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HttpURLConnection urlConn = null;
        InputStream is = null;
        FileOutputStream out = null;
        try {
            // Without mounted external storage nothing is fetched and no message is sent; only the
            // progress dialog is dismissed.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                urlConn = (HttpURLConnection) new URL(owner.updater.mBean.data.ver_path).openConnection();
                urlConn.connect();
                int fileLength = urlConn.getContentLength();
                is = urlConn.getInputStream();
                File apk_path = new File(owner.downloadDir);
                if (!apk_path.exists())
                    apk_path.mkdir();
                File apk = new File(owner.downloadDir, owner.fileName);
                // Any earlier file with the same name is replaced.
                if (apk.exists())
                    apk.delete();
                apk.createNewFile();
                out = new FileOutputStream(apk);
                byte[] buf = new byte[1024];
                int numRead = 0, realRead = 0;
                // An initial message shows the bar at its starting value before the first read.
                owner.handler.sendEmptyMessage(1);
                do {
                    realRead = is.read(buf);
                    numRead += realRead;
                    // Updates are throttled: a message goes out only when the percentage is more
                    // than half a point past the stored progress. With a bar max of 100 and
                    // 2,000,000 bytes, 20,480 bytes read gives 1.024, more than 0.5 above 0, so
                    // progress becomes 1.024.
                    if ((float) numRead / fileLength * 100 - owner.progress > 0.5) {
                        owner.progress = (float) numRead / fileLength * owner.progressBar.getMax();
                        owner.handler.sendEmptyMessage(1);
                    }
                    // A read of -1 marks end of stream; only then is message 2 sent, which saves
                    // the record and starts installation.
                    if (realRead <= 0) {
                        owner.handler.sendEmptyMessage(2);
                        break;
                    }
                    out.write(buf, 0, realRead);
                    // cancelled is checked after each chunk; stopping here sends no completion
                    // message, so no download record is saved.
                    if (owner.cancelled) break;
                } while (true);
                // In background mode the progress notification is cleared once the loop ends.
                if (owner.inBackground)
                    try {
                        owner.notificationManager.cancelAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                out.close();
                is.close();
            }
        } catch (MalformedURLException e) {
            // Both failure types post message 3, which shows the failure notification.
            owner.handler.sendEmptyMessage(3);
            e.printStackTrace();
        } catch (IOException e) {
            owner.handler.sendEmptyMessage(3);
            e.printStackTrace();
        } finally {
            if (out != null) try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (urlConn != null) urlConn.disconnect();
        }
        owner.progressDialog.dismiss();
    }
}
