package tv.galsania.edu.art.net;

import android.util.Log;

import tv.galsania.edu.art.util.AsyncHttpUtil;

/**
 * Posts a form to the service through AsyncHttpUtil.
 */
public final class HttpSender {
	private static final String TAG = HttpSender.class.getName();

	private HttpSender() {
	}

	/**
	 * Posts params to url; the answer goes to responseHandler. requestId tags the request so that
	 * AsyncHttpUtil.cancelRequests can cancel it.
	 */
	public static void send(String url, com.loopj.android.http.RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler responseHandler, int requestId) {
		try {
			AsyncHttpUtil.postById(url, params.getEntity(responseHandler), responseHandler, requestId);
		} catch (java.io.IOException e) {
			Log.e(TAG, "params: " + e.getMessage());
			responseHandler.sendFailureMessage(0, null, null, e);
		}
	}
}
