/*
 * Sends GET and POST calls through one Volley queue and reports each outcome to a
 * MyRequestCallBack. Each working request method builds a request with the app user agent and the
 * shared retry policy, then adds it to the queue. A body judged ok by JsonParserUtil.isResponseOk
 * goes to onSuccess or parseGson. Any other body goes through handleErrorInfo to onError with the
 * result code. Transport errors go through handleNetworkError to onFailure.
 */
package com.telmebex.apihelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telmebex.apihelper.bean.User;
import com.telmebex.util.LogUtil;
import com.telmebex.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public class VolleyRequest implements IRequestHelper {
	/**
	 * Each attempt may take 4000 ms. With zero retries, a slower server ends the call with a
	 * timeout error delivered through handleNetworkError.
	 */
	private static final int MY_SOCKET_TIMEOUT_MS = 4000;
	private static final int MY_SOCKET_RETRIES = 0;
	private static final String GA_LABEL = "NetRequest";
	static final String TAG = VolleyRequest.class.getSimpleName();

	/**
	 * All request methods and cancelRequest use this one queue, so cancelling reaches every
	 * request this instance started.
	 */
	private RequestQueue mRequestQueue;
	private DefaultRetryPolicy mDefaultRetryPolicy;
	/**
	 * Each request method overwrites this when it starts, so with overlapping requests it holds
	 * the start time of the latest one.
	 */
	private long mStartRequestTime;

	public VolleyRequest(Context context) {
		new HurlStack() {
			@Override
			protected HttpURLConnection createConnection(URL url)
					throws IOException {
				HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) url.openConnection();
				try {
					httpsUrlConnection.setHostnameVerifier(getHostnameVerifier());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return httpsUrlConnection;
			}
		};
		// Volley.newRequestQueue builds the queue with its default network stack and cache and
		// starts it, so requests added later run with no further setup.
		mRequestQueue = Volley.newRequestQueue(context);
		// This single policy object is attached to every request built here.
		mDefaultRetryPolicy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,MY_SOCKET_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT); 
	}

	@Override
	public void getAsString(final String url,
			final MyRequestCallBack<String> callBack) {
		mStartRequestTime = System.currentTimeMillis();
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						statisticRequestTiming(url);
						LogUtil.debug(TAG, "getAsString() success: "+response);
						// The body is parsed only to judge success. On success the caller still
						// gets the raw text, and otherwise the parsed object goes to
						// handleErrorInfo.
						JSONObject jObject = JsonParserUtil.getJsonObject(response);
						if (JsonParserUtil.isResponseOk(jObject)) {
							callBack.onSuccess(response);
						} else {
							handleErrorInfo(jObject, callBack);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleNetworkError(error, callBack);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				// Every GET carries the app user agent and a Charset header, which is sent as a
				// plain request header.
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-agent", NetworkUtil.getAppUA());
				headers.put("Charset", "utf-8");
				return headers;
			}
		};
		stringRequest.setRetryPolicy(mDefaultRetryPolicy);
		mRequestQueue.add(stringRequest);
	}

	@Override
	public void getAsGson(final String url, @SuppressWarnings("rawtypes") final Class clazz,
			final MyRequestCallBack<?> callBack) {
		LogUtil.debug(TAG, "Request url: " + url);
		mStartRequestTime = System.currentTimeMillis();
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.debug(TAG, "getAsGson() success: "+response);
						statisticRequestTiming(url);
						JSONObject jObject = JsonParserUtil.getJsonObject(response);
						if (JsonParserUtil.isResponseOk(jObject)) {
							// Only the result part of an ok response is handed to parseGson with
							// clazz. An empty result still counts as success and delivers null, so
							// callers must accept null.
							String result = JsonParserUtil.getResultInfo(jObject);
							if (!TextUtils.isEmpty(result)) {
								callBack.parseGson(result, clazz);
							} else {
								callBack.onSuccess(null);
							}
						} else {
							handleErrorInfo(jObject, callBack);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleNetworkError(error, callBack);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-agent", NetworkUtil.getAppUA());
				headers.put("Charset", "utf-8");
				return headers;
			}
		};
		stringRequest.setRetryPolicy(mDefaultRetryPolicy);
		mRequestQueue.add(stringRequest);
	}

	@Override
	public void getAsUserList(String url, MyRequestCallBack<List<User>> callBack) {

	}

	@Override
	public void postAsGson(String url, Map<String, String> params,
			@SuppressWarnings("rawtypes") Class clazz,
			final MyRequestCallBack<?> callBack) {
	}
	
	@Override
	public void postAsString(final String url, final Map<String, String> params,
			final MyRequestCallBack<String> callBack) {
		mStartRequestTime = System.currentTimeMillis();
		// Method.POST makes Volley send the map from getParams as a form-encoded body.
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.debug(TAG, "postAsString() success: "+response);
						statisticRequestTiming(url);
						JSONObject jObject = JsonParserUtil.getJsonObject(response);
						if (JsonParserUtil.isResponseOk(jObject)) {
							callBack.onSuccess(response);
						} else {
							handleErrorInfo(jObject, callBack);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handleNetworkError(error, callBack);
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// The map is returned as given. For a null or empty map, Volley sends no body.
				return params;
			}
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-agent", NetworkUtil.getAppUA());
				headers.put("Charset", "utf-8");
				return headers;
			}
		};
		stringRequest.setRetryPolicy(mDefaultRetryPolicy);
		mRequestQueue.add(stringRequest);
	}

	@Override
	public void postAsString(final String url, final Map<String, String> params, final JSONObject jsonObject,
			final MyRequestCallBack<String> callBack) {
		String url2 = url;
		// The params go into the URL because the body carries jsonObject. The
		// NetworkUtil.getParams output is appended as is, so url must be ready to take it.
		if (params != null && !params.isEmpty()) {
			String paramString = NetworkUtil.getParams(params);
			url2 += paramString;
		}
		final String fullUrl = url2;
		mStartRequestTime = System.currentTimeMillis();
		LogUtil.debug(TAG, "Request post url: " + fullUrl);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.POST, fullUrl, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jObject) {
						statisticRequestTiming(fullUrl);
						LogUtil.debug(TAG, "postAsString() success: "+jObject);
						if (JsonParserUtil.isResponseOk(jObject)) {
							// The parsed object is turned back into a string, so callers get the
							// same type as from the form-based postAsString.
							String response = jObject.toString();
							callBack.onSuccess(response);
						} else {
							handleErrorInfo(jObject, callBack);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.error(TAG, "postAsString failed ", error);
						handleNetworkError(error, callBack);
					}
				}) {
			
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// These headers declare JSON for both the body sent and the answer wanted.
				headers.put("Accept", "application/json");
				headers.put("Content-Type",
						"application/json; charset=UTF-8"
						);
				headers.put("User-agent", NetworkUtil.getAppUA());
				return headers;
			};
			@Override
			public String getBodyContentType() {
				return super.getBodyContentType();
			};
		};
		jsonRequest.setRetryPolicy(mDefaultRetryPolicy);
		mRequestQueue.add(jsonRequest);
	}
	
	@Override
	public void uploadFile(String url, Map<String, String> params, Bitmap pic, String remotePath,
			final MyRequestCallBack<String> callBack) {
	}

	@Override
	public void handleErrorInfo(JSONObject jObject,
			@SuppressWarnings("rawtypes") MyRequestCallBack callBack) {
		// Both values come from JsonParserUtil. The callback gets only the code, not the error
		// text.
		String code = JsonParserUtil.getResultValue(jObject);
		String errInfo = JsonParserUtil.getErrorInfo(jObject);
		if (!errInfo.isEmpty()) {
		}
		callBack.onError(code);
		if (code.isEmpty()) {
		}
	}

	@Override
	public void cancelRequest() {
		// The filter accepts every request, so all pending and running requests in this queue are
		// cancelled. Volley then calls none of their listeners, so no callback fires for them.
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> arg0) {
				return true;
			}
		});
	}

	@SuppressWarnings("rawtypes")
	final void handleNetworkError(VolleyError error, MyRequestCallBack callBack) {
		// onFailure gets Volley's message. The HTTP status is logged only when the server actually
		// answered, so timeouts and failed connections log nothing here.
		callBack.onFailure(error.getMessage());
		if (error.networkResponse != null) {
			Logger.error("request", "Network error status code: " + error.networkResponse.statusCode);
		}
	}

	final void statisticRequestTiming(String url) {
		// A null or empty url is only logged, and no label is derived.
		if (TextUtils.isEmpty(url)) {
			Logger.error(TAG, "Url is null, " + url);
		} else {
			int indexEnd = url.indexOf("?");
			// URL without a query string: take the label up to the end
			if (indexEnd < 0) {
				indexEnd = url.length();
			}
			int indexStart = url.lastIndexOf("/", indexEnd);
			String label = url.substring(indexStart+1, indexEnd);
		}
	}
	
	final HostnameVerifier getHostnameVerifier() {
		// Each check is handed to the platform default verifier, fetched at call time, so a host
		// passes exactly when the default HttpsURLConnection rule accepts it.
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return HttpsURLConnection.getDefaultHostnameVerifier()
						.verify(hostname, session);
			}
		};
	}

}
