package tv.galsania.edu.art.struct.base;

import java.util.ArrayList;

/**
 * A request whose result goes to three kinds of listener: the OnResultListener classes of
 * StatefulRequest (onSuccess/onError/onEmpty/onStart), StructBase2.OnResultListener (one onResult with a
 * ResultCode) and ResultListener (onResult with the error message).
 */
public abstract class StructBase2 extends StatefulRequest implements IStruct, LazyObject {

	public enum ResultCode {
		Success, Empty, ResultError, RequestError
	}

	public interface OnResultListener {
		void onResult(StructBase2 struct, ResultCode code, String msg);
	}

	private transient ArrayList<OnResultListener> mResultListeners = new ArrayList<OnResultListener>();
	private transient ArrayList<ResultListener> mLazyListeners = new ArrayList<ResultListener>();

	public void addOnResultListener(OnResultListener listener) {
		if (!mResultListeners.contains(listener)) {
			mResultListeners.add(listener);
		}
	}

	public void removeOnResultListener(OnResultListener listener) {
		mResultListeners.remove(listener);
	}

	/**
	 * Makes listener the only StructBase2.OnResultListener of this request.
	 */
	public void setOnResultListener(OnResultListener listener) {
		mResultListeners.clear();
		if (listener != null) {
			mResultListeners.add(listener);
		}
	}

	public void addOnResultListener(ResultListener listener) {
		if (!mLazyListeners.contains(listener)) {
			mLazyListeners.add(listener);
		}
	}

	public void removeOnResultListener(ResultListener listener) {
		mLazyListeners.remove(listener);
	}

	/**
	 * Marks the request done and tells every listener; data is the service's message on it (its
	 * returnMsg), if any: the screens show it.
	 */
	protected void onResultSuccess(String data) {
		setStatus(RequestStatus.Status_Success);
		super.onResultSuccess();
		notifyResult(ResultCode.Success, data);
	}

	@Override
	public void onResultSuccess() {
		onResultSuccess(null);
	}

	@Override
	protected void onResultEmpty() {
		super.onResultEmpty();
		notifyResult(ResultCode.Empty, null);
	}

	@Override
	protected void onResultError(String error) {
		super.onResultError(error);
		notifyResult(isRequestFailure() ? ResultCode.RequestError : ResultCode.ResultError, error);
	}

	private void notifyResult(ResultCode code, String msg) {
		for (OnResultListener listener : new ArrayList<OnResultListener>(mResultListeners)) {
			listener.onResult(this, code, msg);
		}
		for (ResultListener listener : new ArrayList<ResultListener>(mLazyListeners)) {
			listener.onResult(this, code == ResultCode.Success ? null : msg);
		}
	}
}
