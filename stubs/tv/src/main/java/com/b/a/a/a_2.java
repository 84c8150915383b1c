// Stand-in for android-async-http's AsyncHttpClient under its renamed, customised name com.b.a.a.a_2: hands on to the served com.loopj.android.http.AsyncHttpClient 1.4.8. The customised build exposes its parts as fields and can send and cancel requests by an int id.
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import java.net.ProxySelector;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class a_2 extends AsyncHttpClient {
	/** timeout (ms) */
	public int a;
	/** httpClient */
	public final DefaultHttpClient b;
	/** httpContext */
	public final HttpContext c;
	/** threadPool */
	public final ExecutorService d;
	/** isUrlEncodingEnabled */
	public boolean g;

	private final Map<Integer, RequestHandle> requests = new HashMap<Integer, RequestHandle>();

	public a_2() {
		a = DEFAULT_SOCKET_TIMEOUT;
		b = (DefaultHttpClient) getHttpClient();
		c = getHttpContext();
		d = getThreadPool();
		g = isUrlEncodingEnabled();
		// DefaultHttpClient ignores the JVM's proxy settings (http.proxyHost/Port): ask the JVM's
		// ProxySelector for each request, as HttpURLConnection does.
		b.setRoutePlanner(new ProxySelectorRoutePlanner(b.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
	}

	/** getUrlWithQueryString(shouldEncodeUrl, url) */
	public static String a(boolean shouldEncodeUrl, String url) {
		return getUrlWithQueryString(shouldEncodeUrl, url, null);
	}

	/**
	 * sendRequest, kept under requestId so that e can cancel it. A handler made on a thread without
	 * a looper answers in synchronous mode: its request runs at once on the calling thread, as
	 * loopj's SyncHttpClient runs it.
	 */
	public void a(DefaultHttpClient client, HttpContext shared, HttpUriRequest request, AsyncHttpResponseHandler handler, int requestId) {
		// the client keeps each request's connection in its context: requests that run at once
		// each get their own, over the shared one (its cookies)
		HttpContext context = new BasicHttpContext(shared);
		if (handler.getUseSynchronousMode()) {
			handler.setRequestHeaders(request.getAllHeaders());
			handler.setRequestURI(request.getURI());
			newAsyncHttpRequest(client, context, request, null, handler, (Context) null).run();
			return;
		}
		RequestHandle handle = sendRequest(client, context, request, null, handler, (Context) null);
		synchronized (requests) {
			requests.put(requestId, handle);
		}
	}

	void cancel(int requestId) {
		RequestHandle handle;
		synchronized (requests) {
			handle = requests.remove(requestId);
		}
		if (handle != null) {
			handle.cancel(true);
		}
	}
}
