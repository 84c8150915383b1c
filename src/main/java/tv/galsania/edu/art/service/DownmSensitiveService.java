/*
 * Downloads a word list from the "url" extra and installs it at the path
 * StringFilterUtil.keyWordsPath. As an IntentService, it handles the intents one at a time on a
 * worker thread. Data is first written to a ".tmp" file next to the target, which replaces the
 * target only after a complete 200 response. The "version" extra is then stored as
 * "SensitiveWordVersion" in the "app" preferences, and StringFilterUtil.getInstance() is called.
 */
package tv.galsania.edu.art.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.easemob.easeui.utils.StringFilterUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownmSensitiveService extends IntentService {
    private SharedPreferences prefs;

    public DownmSensitiveService() {
        // The worker thread is given an empty name.
        super("");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The preferences come from the application context in private mode and are used only to
        // record the installed version.
        prefs = this.getApplication().getSharedPreferences("app", MODE_PRIVATE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String version = intent.getStringExtra("version");
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        String keyWords = StringFilterUtil.keyWordsPath;
        File mCurrentPhotoFile = new File(keyWords);
        // Writing into a separate temp file means a failed or cut-off download never overwrites
        // the word list already in place.
        File tmpFile = new File(keyWords + ".tmp");
        HttpURLConnection conn = null;
        InputStream inputStream = null;

        try {
            fos = new FileOutputStream(tmpFile);
            bos = new BufferedOutputStream(fos);

            URL urlSS = new URL(url);
            conn = (HttpURLConnection) urlSS.openConnection();
            // Only a connect timeout of 2 seconds is set; reads use the connection's default
            // timeout.
            conn.setConnectTimeout(2000);
            // For any status other than 200, nothing is copied and the version is not stored. The
            // temp file, which was already created when the stream opened, is left in place.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                byte[] b = new byte[1024];
                int len;
                while ((len = inputStream.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                bos.flush();
                // The buffered stream is closed before the rename so that all bytes are in the
                // temp file when it takes the target's name.
                bos.close();
                if (mCurrentPhotoFile.isFile() && mCurrentPhotoFile.exists()) {
                    mCurrentPhotoFile.delete();
                }
                // The version is stored only if the rename succeeds, so a failed rename keeps the
                // previously recorded version.
                if (tmpFile.renameTo(mCurrentPhotoFile)) {
                    prefs.edit().putString("SensitiveWordVersion", version).commit();
                }
            }
            Log.i("------", "word down finsh");
            // This call is reached after a 200 or a non-200 response alike, but not when an
            // IOException is thrown.
            StringFilterUtil.getInstance();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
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
