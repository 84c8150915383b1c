/*
 * Base for requests that fetch a URL asynchronously and turn the JSON reply into a ResponseBean,
 * then map its returnCode onto a RequestStatus and notify listeners. request starts the call with
 * a new id and records the session id. JsonResponseHandler hands the body back to onResponse,
 * which parses it with the static sGson and calls onGetBean, then onResponseSuccess, before
 * listeners hear of success. The static block builds sGson once for all subclasses.
 */
package tv.galsania.edu.art.struct.base;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Primitives;
import com.a.a.k;
import com.a.a.r;
import com.google.gson.JsonIOException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import tv.galsania.edu.art.util.AsyncHttpUtil;

public abstract class JsonRequest extends StatefulRequest {
	/**
	 * Static and only incremented, so each request started by any instance gets the next id: 1, 2,
	 * 3 and so on.
	 */
	static int mAutoIncrement = 0;

	protected static k sGson;
	private static final String TAG = JsonRequest.class.getName();;
	static {
		// The factory list takes the entries of e in reverse order, then those of f as they are,
		// then the optional date adapters below.
		r gsonBuilder = new r();
		gsonBuilder.g = true;
		List<TypeAdapterFactory> factories = new ArrayList<TypeAdapterFactory>();

		factories.addAll(gsonBuilder.e);
		Collections.reverse(factories);

		factories.addAll(gsonBuilder.f);

		String datePattern = gsonBuilder.h;
		int dateStyle = gsonBuilder.i;
		int timeStyle = gsonBuilder.j;
		{
			com.a.a.a_2 adapter;
			// A pattern made only of spaces counts as no pattern.
			boolean hasPattern = datePattern != null
					&& !"".equals(datePattern.trim());
			if (hasPattern) {
				adapter = new com.a.a.a_2(datePattern);
			} else if (dateStyle != 2 && timeStyle != 2) {
				// 2 is DateFormat.DEFAULT
				adapter = new com.a.a.a_2(dateStyle, timeStyle);
			} else {
				adapter = null;
			}

			// The same adapter instance is registered for java.util.Date, Timestamp and
			// java.sql.Date.
			if (adapter != null) {
				factories.add(TreeTypeAdapter.newFactory(com.google.gson.reflect.TypeToken.get(Date.class), adapter));
				factories.add(TreeTypeAdapter.newFactory(com.google.gson.reflect.TypeToken.get(Timestamp.class),
						adapter));
				factories
				.add(TreeTypeAdapter.newFactory(com.google.gson.reflect.TypeToken.get(java.sql.Date.class),
						adapter));

			}
		}

		sGson = new k(gsonBuilder.a, gsonBuilder.c, gsonBuilder.d,
				gsonBuilder.g, gsonBuilder.k, gsonBuilder.o, gsonBuilder.m,
				gsonBuilder.n, gsonBuilder.l, gsonBuilder.b,
				factories);
	}

	/**
	 * Holds the session id seen when the last request started; isLazy compares it with the current
	 * one.
	 */
	private String mLastSession;
	private int mRequestId;
	AsyncHttpResponseHandler mResponseHandler;

	public JsonRequest() {
		mRequestId = 0;
		// One handler is created per instance and reused for every request it starts.
		mResponseHandler = new JsonResponseHandler(this);
	}

	protected void cancel() {
		if (isFetching()) {
			AsyncHttpUtil.cancelRequests(mRequestId);
		}
	}

	protected Class<?> getBeanClass() {
		return ResponseBean.class;
	}

	protected abstract String getRequestUrl();

	@Override
	public boolean isLazy() {
		// Returns true when the session id is non-null, differs from the one recorded at the last
		// request, and no request is in flight. Otherwise it falls back to the Init check, so a
		// loaded object whose session has changed reads as lazy again.
		return getSessionId() != null && !getSessionId().equals(mLastSession)
				&& !isFetching() ? true : super.isLazy();
	}

	protected void onGetBean(ResponseBean bean) {

	}

	final void onResponse(String response) {
		Log.v(TAG, response);

		// 删除服务器返回的字符串开始的不属于json的内容
		{
			// Text like abc{"a":1} becomes {"a":1}; without any brace the string is parsed as it
			// is.
			int start = response.indexOf('{');

			// 如果有'{'则找到json的开始位置
			if (start != -1) {
				response = response.substring(start);
			}
		}

		ResponseBean successBean = null;
		try {
			ResponseBean bean = parseJson(response);

			// onGetBean sees every parsed bean, whatever its returnCode.
			onGetBean(bean);

			// "0000" means success, the three codes below mean an empty result, and any other code
			// is an error carrying returnMsg.
			if ("0000".equals(bean.returnCode)) {
				successBean = bean;
			} else if ("-601".equals(bean.returnCode)
					|| "-3102".equals(bean.returnCode)
					|| "-3505".equals(bean.returnCode)
					) {
				setStatus(RequestStatus.Status_Empty);
				onResultEmpty();
			} else {
				setStatus(RequestStatus.Status_ResultError);
				onResultError(bean.returnMsg);
			}
		} catch (Exception e) {
			// A parse failure, or an exception thrown while handling the empty or error case,
			// becomes a result error with no message.
			Log.e(TAG, "parse error: " + e.getMessage());
			setStatus(RequestStatus.Status_ResultError);
			onResultError();
		}

		// Success work runs outside the try, so an exception from onResponseSuccess or a success
		// listener propagates instead of becoming an error. onResponseSuccess runs before the
		// status becomes Success, so subclass data is ready when listeners are told.
		if (successBean != null) {
			onResponseSuccess(successBean);
			setStatus(RequestStatus.Status_Success);
			onResultSuccess();
		}
	}

	private ResponseBean parseJson(String json) {
		k gson = sGson;
		Class<?> clasz = getBeanClass();
		Object object = null;

		if (json != null) {
			StringReader reader = new StringReader(json);
			com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(reader);

			// One value of the bean class is read, and anything after it other than end of
			// document is rejected, so two concatenated objects fail.
			object = gson.a(jsonReader, clasz);

			if (object != null) {
				try {
					if (jsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
						throw new JsonIOException(
								"JSON document was not fully consumed.");
					}
				} catch (com.google.gson.stream.MalformedJsonException e) {
					throw new JsonSyntaxException(e);
				} catch (IOException e) {
					throw new JsonIOException(e);
				}
			}
		}

		// A null object passes through the cast as null.
		return (ResponseBean) Primitives.wrap(clasz).cast(object);
	}

	protected void onResponseSuccess(ResponseBean bean) {

	}

	public void request() {
		// A call made while a request is in flight is ignored, and starting a request notifies no
		// listener.
		if (getStatus() != RequestStatus.Status_Fetching) {
			setStatus(RequestStatus.Status_Fetching);
			mLastSession = getSessionId();
			mRequestId = ++mAutoIncrement;
			AsyncHttpUtil.getById(getRequestUrl(), mResponseHandler,
					mRequestId);
		}
	}

	@Override
	public void reset() {
		// cancel runs first because it only acts while the status is still Fetching; super.reset
		// then sets it to Init.
		cancel();

		super.reset();
	}
}
