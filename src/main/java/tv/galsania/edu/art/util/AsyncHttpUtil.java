/*
 * Sends HTTP requests asynchronously through one static client that is configured once, when the
 * class loads. get builds a GET request itself, checks the handler and submits a loopj
 * AsyncHttpRequest to the client's executor. getById and postById hand the request to the client
 * together with a requestId, so that cancelRequests can later cancel every request sharing that
 * id. resolveRedirectUrl works apart from the client, using a blocking HttpURLConnection.
 */
package tv.galsania.edu.art.util;

import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class AsyncHttpUtil {
	private static final String TAG = AsyncHttpUtil.class.getName();
	private static com.b.a.a.a_2 client = new com.b.a.a.a_2();

	static {
		// The 15000 ms value stored here is then applied as the connection-manager wait, the
		// socket read timeout and the connect timeout, so a stalled request fails after about 15
		// seconds at each stage.
		client.a = 15000; // 设置超时时间（毫秒）
		HttpParams params = client.b.getParams();
		ConnManagerParams.setTimeout(params, client.a);
		HttpConnectionParams.setSoTimeout(params, client.a);
		HttpConnectionParams.setConnectionTimeout(params, client.a);
		// 允许重定向
		client.b.getParams().setBooleanParameter("http.protocol.reject-relative-redirect", false);
		client.b.getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
		client.b.setRedirectHandler(new com.b.a.a.k());
	}

	public static void get(String url, com.loopj.android.http.AsyncHttpResponseHandler responseHandler) {
		Log.v(TAG, url);
		try {
			DefaultHttpClient httpClient = client.b;
			HttpContext httpContext = client.c;
			HttpUriRequest request = new HttpGet(com.b.a.a.a_2.a(client.g, url));
			// Exceptions thrown here are caught below and only printed, so a null or
			// synchronous-mode handler makes the call quietly do nothing instead of failing the
			// caller.
			if (responseHandler == null) {
				throw new IllegalArgumentException("ResponseHandler must not be null");
			}
			if (responseHandler.getUseSynchronousMode()) {
				throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
			}
			// The handler receives the request's headers and URI before submission, so its
			// callbacks can see what was sent.
			responseHandler.setRequestHeaders(request.getAllHeaders());
			responseHandler.setRequestURI(request.getURI());
			com.loopj.android.http.AsyncHttpRequest task = new com.loopj.android.http.AsyncHttpRequest(httpClient, httpContext, request, responseHandler);
			client.d.submit(task);
			new com.loopj.android.http.RequestHandle(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void getById(String url, com.loopj.android.http.AsyncHttpResponseHandler responseHandler,
			int requestId) {
		Log.v(TAG, url);
		try {
			client.a(client.b, client.c, new HttpGet(com.b.a.a.a_2.a(client.g, url)), responseHandler, requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the entity (e.g. a multipart form), tagged with requestId like getById.
	 */
	public static void postById(String url, HttpEntity entity, com.loopj.android.http.AsyncHttpResponseHandler responseHandler,
			int requestId) {
		Log.v(TAG, url);
		try {
			HttpPost request = new HttpPost(com.b.a.a.a_2.a(client.g, url));
			request.setEntity(entity);
			client.a(client.b, client.c, request, responseHandler, requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cancelRequests(int requestId) {
		Log.v(TAG, "cancel");
		try {
			// An id of 0 counts as no id and only logs an error, so requests meant to be
			// cancellable must be tagged with a non-zero id.
			if (requestId == 0) {
				Log.e("AsyncHttpClient", "Passed no id to cancelRequests");
			} else {
				Runnable cancelTask = new com.b.a.a.e(client, requestId);
				// 不在主线程中执行取消操作
				if (Looper.myLooper() == Looper.getMainLooper()) {
					new Thread(cancelTask).start();
				} else {
					// Off the main thread the task runs inline, so the cancel has finished by the
					// time cancelRequests returns.
					cancelTask.run();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取跳转后的链接
	 */
	public static String resolveRedirectUrl(String url) {

		HttpURLConnection connection = null;
		try {
			URL server = new URL(url);
			connection = (HttpURLConnection) server.openConnection();
			// Reading the response code makes the connection follow redirects, after which getURL
			// reports the final address; e.g. a link answered by a 302 to another address on the
			// same protocol returns that other address.
			connection.getResponseCode();
			return connection.getURL().toString();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		// Null means an IOException such as a malformed URL or a failed connection; the finally
		// block disconnects any connection that was opened.
		return null;
	}
}
