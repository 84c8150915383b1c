package tv.galsania.edu.art.struct.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;

import org.apache.http.Header;

import tv.galsania.edu.art.EduApplication;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.AsyncHttpUtil;

/**
 * A request to the service: getRequestUrl() with getParams() (the session and device parameters,
 * plus the subclass's own) is sent through AsyncHttpUtil, and the JSON answer is parsed into
 * getBeanClass(). A returnCode of "0000" is success, -601, -3102 and -3505 mean nothing there,
 * anything else is an error with returnMsg. With isStorageEnabled() the last good answer is kept,
 * and handed out again (or getDefaultStorage()) when the service cannot be reached.
 */
public abstract class StructBase extends StructBase2 implements Serializable {
	private static final String TAG = StructBase.class.getName();
	private static final String STORAGE = "struct_storage";
	private static OkHttpClient sOkHttpClient;

	/**
	 * The part of every answer that tells how the request went.
	 */
	public static class BaseBean extends ResponseBean {
	}

	/**
	 * True when the answer is handled on the thread that sent the request: one off the main thread
	 * (a service's worker reads the answer right after asking), whose looper, if it has one, is busy
	 * until the caller returns.
	 */
	protected transient boolean mSync;
	private transient int mRequestId;

	protected abstract String getRequestUrl();

	protected Class<?> getBeanClass() {
		return BaseBean.class;
	}

	/**
	 * The session and device parameters that every request carries; null sends none.
	 */
	protected RequestParams getParams() {
		RequestParams params = new RequestParams();
		AppSettings settings = AppSettings.getInstance();
		String session = getSessionId();
		if (session != null) {
			params.put("PHPSESSID", session);
		}
		String eqid = settings.getMac();
		if (eqid != null) {
			params.put("eqid", eqid);
		}
		params.put("verb", settings.configPrefs.getInt("version", 0));
		params.put("channel", settings.configPrefs.getString("channel", null));
		return params;
	}

	@Override
	public String getSessionId() {
		return AppSettings.getInstance().getSessionId();
	}

	/**
	 * An OkHttp request to send in place of getRequestUrl() and getParams(), for services with
	 * their own form; null for the service's own requests.
	 */
	protected Request.Builder buildRequest() {
		return null;
	}

	public void request() {
		request(false);
	}

	/**
	 * Sends the request with listener as the one StructBase2.OnResultListener told of its result.
	 */
	public void request(StructBase2.OnResultListener listener) {
		setOnResultListener(listener);
		request();
	}

	/**
	 * Sends the request; while one is under way only refresh sends it again.
	 */
	public void request(boolean refresh) {
		if (isFetching() && !refresh) {
			return;
		}
		cancel();
		setStatus(RequestStatus.Status_Fetching);
		onResultStart();
		// ids come from JsonRequest's count, as AsyncHttpUtil cancels a request by its id alone
		mRequestId = ++JsonRequest.mAutoIncrement;
		mSync = Looper.myLooper() != Looper.getMainLooper();
		// each request has its own handler, so an answer to a replaced one is known by its id
		com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new ResponseHandler(this, mRequestId);
		responseHandler.setUseSynchronousMode(mSync);
		Request.Builder builder = buildRequest();
		if (builder != null) {
			sendOkHttp(builder.build(), mRequestId);
		} else {
			doRequest(responseHandler, mRequestId);
		}
	}

	/**
	 * Sends getRequestUrl() with getParams() under requestId: a GET, or a multipart POST when the
	 * parameters hold files.
	 */
	protected void doRequest(com.loopj.android.http.AsyncHttpResponseHandler responseHandler, int requestId) {
		RequestParams params = getParams();
		if (params != null && params.hasFiles()) {
			try {
				AsyncHttpUtil.postById(getRequestUrl(), params.getEntity(responseHandler), responseHandler, requestId);
			} catch (IOException e) {
				Log.e(TAG, "params: " + e.getMessage());
				setStatus(RequestStatus.Status_RequestFailure);
				onResultError();
			}
		} else {
			AsyncHttpUtil.getById(AsyncHttpClient.getUrlWithQueryString(false, getRequestUrl(), params), responseHandler, requestId);
		}
	}

	private void sendOkHttp(Request request, final int requestId) {
		if (sOkHttpClient == null) {
			sOkHttpClient = new OkHttpClient();
		}
		Call call = sOkHttpClient.newCall(request);
		if (mSync) {
			try {
				Response response = call.execute();
				onResponse(requestId, response.isSuccessful(), response.body().string());
			} catch (IOException e) {
				onResponse(requestId, false, null);
			}
			return;
		}
		final Handler handler = new Handler(Looper.myLooper());
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				post(false, null);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				post(response.isSuccessful(), response.body().string());
			}

			private void post(final boolean success, final String body) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						StructBase.this.onResponse(requestId, success, body);
					}
				});
			}
		});
	}

	final void onResponse(int requestId, boolean success, String body) {
		if (requestId != mRequestId) {
			// a later request has replaced this one
			return;
		}
		if (success) {
			onParseResponse(false, body);
		} else {
			onRequestError();
		}
	}

	protected void cancel() {
		if (isFetching() && mRequestId != 0) {
			AsyncHttpUtil.cancelRequests(mRequestId);
		}
		mRequestId = 0;
	}

	@Override
	public void reset() {
		cancel();
		super.reset();
	}

	/**
	 * Marks the data as old, so that the next look at it fetches it again.
	 */
	public void setOutOfDate() {
		if (!isFetching()) {
			setStatus(RequestStatus.Status_Init);
		}
	}

	/**
	 * Handles an answer (isCache: one from storage): parses it into getBeanClass(), hands it to
	 * onGetBean whatever its returnCode (callers read returnMsg from the bean after an error) and
	 * reports by its returnCode.
	 */
	protected void onParseResponse(boolean isCache, String response) {
		BaseBean bean;
		try {
			bean = parseJson(response);
		} catch (Exception e) {
			Log.e(TAG, "parse error: " + e.getMessage());
			setStatus(RequestStatus.Status_ResultError);
			onResultError();
			return;
		}
		int code = returnCode(bean);
		if (returnSuccess(code)) {
			if (!isCache && isStorageEnabled()) {
				putStorage(response);
			}
			onGetBean((Object) bean);
			onResponseSuccess(isCache, bean);
			onResultSuccess(bean.returnMsg);
		} else if (returnEmpty(code)) {
			onGetBean((Object) bean);
			setStatus(RequestStatus.Status_Empty);
			onResultEmpty();
		} else {
			onGetBean((Object) bean);
			setStatus(RequestStatus.Status_ResultError);
			onResultError(bean.returnMsg);
		}
	}

	/**
	 * Parses an answer into getBeanClass(); anything before the first '{' is dropped.
	 */
	protected BaseBean parseJson(String result) throws Exception {
		int start = result.indexOf('{');
		if (start > 0) {
			result = result.substring(start);
		}
		com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new java.io.StringReader(result));
		Object bean = JsonRequest.sGson.a(reader, getBeanClass());
		if (bean == null) {
			throw new com.google.gson.JsonIOException("empty answer");
		}
		return (BaseBean) bean;
	}

	private static int returnCode(BaseBean bean) {
		try {
			return Integer.parseInt(bean.returnCode.trim());
		} catch (RuntimeException e) {
			return Integer.MIN_VALUE;
		}
	}

	/**
	 * Whether a returnCode (as a number: "0000" is 0) means success.
	 */
	protected boolean returnSuccess(int code) {
		return code == 0;
	}

	/**
	 * Whether a returnCode means that there is nothing to show.
	 */
	protected boolean returnEmpty(int code) {
		return code == -601 || code == -3102 || code == -3505;
	}

	/**
	 * The parsed answer; the subclasses keep it.
	 */
	protected void onGetBean(Object bean) {
		onGetBean((BaseBean) bean);
	}

	protected void onGetBean(BaseBean bean) {
	}

	/**
	 * While a multipart body is sent: bytes sent so far of total.
	 */
	protected void onProgress(long uploaded, long total) {
	}

	/**
	 * Called with a good answer before the listeners are told (isCache: it came from storage).
	 */
	protected void onResponseSuccess(boolean isCache, Object bean) {
		onResponseSuccess((BaseBean) bean);
	}

	protected void onResponseSuccess(BaseBean bean) {
	}

	/**
	 * The service could not be reached: the stored answer stands in where there is one.
	 */
	protected void onRequestError() {
		String stored = isStorageEnabled() ? getStorage() : null;
		if (stored != null) {
			onParseResponse(true, stored);
		} else {
			setStatus(RequestStatus.Status_RequestFailure);
			onResultError();
		}
	}

	/**
	 * Whether the last good answer is kept for when the service cannot be reached.
	 */
	protected boolean isStorageEnabled() {
		return false;
	}

	/**
	 * The answer to use when none has been stored yet.
	 */
	protected String getDefaultStorage() {
		return null;
	}

	private SharedPreferences storage() {
		return EduApplication.getInstance().getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
	}

	private String getStorage() {
		return storage().getString(getClass().getName(), getDefaultStorage());
	}

	private void putStorage(String response) {
		storage().edit().putString(getClass().getName(), response).apply();
	}

	private static final class ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
		final StructBase owner;
		final int requestId;

		ResponseHandler(StructBase owner, int requestId) {
			this.owner = owner;
			this.requestId = requestId;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			owner.onResponse(requestId, true, new String(responseBody));
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			owner.onResponse(requestId, false, null);
		}

		@Override
		public void onProgress(long bytesWritten, long totalSize) {
			owner.onProgress(bytesWritten, totalSize);
		}
	}
}
