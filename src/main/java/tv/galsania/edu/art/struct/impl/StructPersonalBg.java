/*
 * Fetches a background picture URL at most once per calendar day and keeps the picture in a disk
 * cache. request compares a stored day key with today's date and writes the new day before
 * sending. Only then does it ask the server for the URL. On success, a file already cached for
 * that URL is reused; otherwise DownloadTask copies the picture to the cache path on a background
 * thread and passes the path to CacheManager when done. Because the day is saved before the
 * request, a failed request is not retried until the date changes.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.AsyncTask;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.CacheManager;
import tv.galsania.edu.art.util.AsyncHttpUtil;
import tv.galsania.edu.art.struct.base.StatefulRequest;
import tv.galsania.edu.art.struct.base.RequestStatus;

public class StructPersonalBg extends StatefulRequest {
	public void request() {
		boolean shouldRequest = false;
		// 每天请求一次，如果是同一天，则不再请求
		CacheManager cache = CacheManager.getInstance();
		// Defaults to 0 when nothing is stored, which never equals a formatted date, so the first
		// run always requests.
		int curDay = cache.prefs.getInt("today", 0);
		// Formats the date as yyyyMMdd and parses it as an int, giving an eight-digit number that
		// differs for every calendar day.
		int today = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		if (curDay != today) {
			// cur day and today is different, should request.
			cache.prefs.edit().putInt("today", today).commit();
			shouldRequest = true;
		}
		if (shouldRequest) {
			setStatus(RequestStatus.Status_Fetching);

			AsyncHttpUtil.get(ApiUrls.getBgPictureUrl(), new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					setStatus(RequestStatus.Status_RequestFailure);
					onResultError();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					// The response body is the picture URL as plain text, decoded with the
					// platform's default charset.
					String url = new String(responseBody);
					setStatus(RequestStatus.Status_Success);
					onResultSuccess();

					// 保存到缓存
					CacheManager cache = CacheManager.getInstance();
					String path = CacheManager.getBgPath(url);
					boolean modified = true;
					if (new File(path).exists()) {
						// 缓存文件由url决定，如果已存在，则不需要重新下载
						cache.setPersonalBg(url);
						modified = false;
					}
					if (modified) {
						// The download runs in an AsyncTask because network and file I/O must not
						// run on the main thread.
						new DownloadTask().execute(url);
					}
				}
			});
		}
	}

	/**
	 * doInBackground copies the picture at the given URL to its cache path and returns that path.
	 * onPostExecute then runs on the UI thread and hands the path to CacheManager.setPersonalBg.
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			CacheManager.getInstance();
			String path = CacheManager.getBgPath(params[0]);
			String url = params[0];
			try {
				URL Url = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
				DataInputStream dis = new DataInputStream(conn.getInputStream());

				File file = new File(path);
				// Creates the cache directory on first use; an existing file at the path is
				// deleted and recreated so the copy starts from an empty file.
				file.getParentFile().mkdirs();
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				DataOutputStream dos = new DataOutputStream(new FileOutputStream(path));
				byte buffer[] = new byte[4096];
				// Copies in 4096-byte chunks; read returns -1 at end of stream, which ends the
				// loop.
				while (true) {
					int count = dis.read(buffer);
					if (count > 0) {
						dos.write(buffer, 0, count);
					} else {
						break;
					}
				}
				dos.close();
				dis.close();
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return path;
		}

		@Override
		protected void onPostExecute(String result) {
			// update personal background.
			CacheManager cache = CacheManager.getInstance();
			cache.setPersonalBg(result);
		}
	}
}
