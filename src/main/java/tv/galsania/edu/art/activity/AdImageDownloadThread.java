/*
 * Downloads an advertisement image on a background thread into a file under external storage,
 * named from a hash of its URL, and records that file's path in the ad preferences. run() makes no
 * request at all when the file already exists. Otherwise it fetches with a GET and streams the
 * body into the file. It deletes the file if the write did not finish. Only after a complete write
 * does it store the path under "ad" and reset "has_show" to false. URL and IO failures are printed
 * and swallowed, leaving the preferences untouched.
 */
package tv.galsania.edu.art.activity;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;

public final class AdImageDownloadThread extends Thread {
    /**
     * Source URL; it is also the input to the file-name hash, so the same URL always maps to the
     * same local file.
     */
    private String url;

    public AdImageDownloadThread(String s) {
        url = s;
    }

    public final void run() {
        String s = (new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).generate(url);
        // The full path is the external storage root, then "/", then the temp dir, then the hashed
        // name; the temp dir string is appended with no separator added after it.
        s = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/").append(ApiUrls.getTempDir()).append(s).toString();
        File file = new File(s);
        // Creates missing directories first so FileOutputStream can open the file; the mkdirs
        // result is ignored.
        file.getParentFile().mkdirs();
        // An existing file counts as already downloaded: no request is made and the preferences
        // are not rewritten.
        if (!file.exists()) {
            try {
                HttpURLConnection httpurlconnection = (HttpURLConnection) (new URL(url)).openConnection();
                //超时时间5s
                httpurlconnection.setConnectTimeout(5000);
                httpurlconnection.setRequestMethod("GET");
                // Only HTTP 200 is written; any other status code ends the thread silently.
                if (httpurlconnection.getResponseCode() == 200) {
                    InputStream inputstream = httpurlconnection.getInputStream();
                    // complete becomes true only if every chunk was written and the output stream
                    // closed without an exception; otherwise the finally block deletes the file,
                    // so a truncated image is not kept and the exists check does not treat it as
                    // done next time.
                    boolean complete = false;
                    try {
                        FileOutputStream fileoutputstream = new FileOutputStream(file);
                        try {
                            byte abyte0[] = new byte[1024];
                            do {
                                // Reads up to 1024 bytes; -1 marks end of stream, and the i bytes
                                // actually read (possibly fewer than 1024) are written.
                                int i = inputstream.read(abyte0);
                                if (i == -1)
                                    break;
                                //向本地文件写
                                fileoutputstream.write(abyte0, 0, i);
                            } while (true);
                        } finally {
                            //关闭
                            fileoutputstream.close();
                        }
                        complete = true;
                    } finally {
                        if (!complete) {
                            file.delete();
                        }
                        inputstream.close();
                    }
                    AppSettings appSettings = AppSettings.getInstance();
                    //已保存的广告图片路径
                    String s1 = appSettings.adPrefs.getString("ad", null);
                    // The same path is already stored, so it returns without resetting has_show.
                    if (s1 != null && s1.equals(s)) {
                        return;
                    }
                    //保存图片地址
                    appSettings.adPrefs.edit().putString("ad", s).commit();
                    //store show information
                    appSettings.adPrefs.edit().putBoolean("has_show", false).commit();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
