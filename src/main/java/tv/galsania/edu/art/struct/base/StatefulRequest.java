/*
 * Holds a request's status and its listeners. The status changes only through setStatus and reset,
 * and neither notifies anyone. Subclasses set the status first and then call the matching onResult
 * method, so listeners already see the new status. The boolean checks are views over that single
 * status value.
 */
package tv.galsania.edu.art.struct.base;

import java.util.ArrayList;

import tv.galsania.edu.art.util.StructCache;

public abstract class StatefulRequest {
	private RequestStatus mStatus;
	/**
	 * Duplicates are allowed, and a listener added twice is notified twice.
	 */
	private ArrayList<OnResultListener> mListeners ;
	
	public StatefulRequest() {
		mStatus = RequestStatus.Status_Init;
		mListeners = new ArrayList<OnResultListener>();
	}
	public void addOnResultListener(OnResultListener listener) {
		mListeners.add(listener);
	}

	public String getSessionId() {
		// Read from the StructCache singleton, so every request sees the same current session.
		return StructCache.getInstance().getStructSession().getSessionId();
	}

	public RequestStatus getStatus() {
		return mStatus;
	}

	public boolean isEmpty() {
		return mStatus == RequestStatus.Status_Empty;
	}

	public boolean isError() {
		// Covers both a failed call and an error reply, but not an empty result.
		return mStatus == RequestStatus.Status_RequestFailure || mStatus == RequestStatus.Status_ResultError;
	}

	public boolean isFetching() {
		return mStatus == RequestStatus.Status_Fetching;
	}

	public boolean isLazy() {
		return mStatus == RequestStatus.Status_Init;
	}

	public boolean isNew() {
		return mStatus == RequestStatus.Status_Success;
	}

	public boolean isNotNew() {
		return mStatus == RequestStatus.Status_Init || mStatus == RequestStatus.Status_Old;
	}

	public boolean isRequestFailure() {
		return mStatus == RequestStatus.Status_RequestFailure;
	}

	public boolean isResultError() {
		return mStatus == RequestStatus.Status_ResultError;
	}

	public boolean isReturned() {
		// A failed call is not counted as returned, unlike an error reply.
		return mStatus == RequestStatus.Status_Success || mStatus == RequestStatus.Status_ResultError
				|| mStatus == RequestStatus.Status_Empty;
	}

	public boolean needRefresh() {
		// True in every state except Success and Fetching, including Empty and both error states.
		return mStatus != RequestStatus.Status_Success && mStatus != RequestStatus.Status_Fetching;
	}

	protected void onResultStart() {
		for (OnResultListener listener : new java.util.ArrayList<>(mListeners)) {
			listener.onStart();
		}
	}

	protected void onResultEmpty() {
		for (OnResultListener listener : new java.util.ArrayList<>(mListeners)) {
			listener.onEmpty();
		}
	}

	public void onResultError() {
		onResultError(null);
	}

	protected void onResultError(String error) {

		// over a copy: a listener may remove itself when told
		for (OnResultListener listener : new java.util.ArrayList<>(mListeners)) {
			listener.onError(this,error);
		}
	}

	public void onResultSuccess() {
		for (OnResultListener listener : new java.util.ArrayList<>(mListeners)) {
			listener.onSuccess(this);
		}
	}

	public void removeOnResultListener(OnResultListener listener) {
		// ArrayList.remove drops only the first equal entry.
		mListeners.remove(listener);
	}

	public void reset() {
		// Listeners are kept; only the status goes back to Init.
		mStatus = RequestStatus.Status_Init;
	}

	public void setStatus(RequestStatus status) {
		mStatus = status;
	}

}
