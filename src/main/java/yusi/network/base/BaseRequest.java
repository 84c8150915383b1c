package yusi.network.base;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import media.util.AppSettings;

/**
 * The state of a request and the listeners told of its results. Every request shares one HTTP
 * client, and sends the user's session once logged in, else the session that initappkey gave.
 */
public abstract class BaseRequest {

    public enum Status {
        Status_Init, Status_Fetching, Status_Old, Status_Success, Status_ResultError, Status_Empty, Status_RequestFailure
    }

    public enum ResultCode {
        Success, ResultError
    }

    public interface ResultListener {
        void onResult(BaseRequest sender, ResultCode resultCode, String msg);
    }

    protected static okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();

    /**
     * Shown to the listeners when a request gets no usable answer.
     */
    private static String errorMessage;

    private Status status = Status.Status_Init;
    private boolean loaded;
    private transient List<ResultListener> listeners = new ArrayList<>();

    public static void setErrorMessage(String message) {
        errorMessage = message;
    }

    public static String getSessionId() {
        String user = AppSettings.getSessionIdUserOrNull();
        return user != null ? user : AppSettings.getSessionIdInit();
    }

    public Status getStatus() {
        return status;
    }

    protected void setStatus(Status status) {
        this.status = status;
    }

    public boolean isFetching() {
        return status == Status.Status_Fetching;
    }

    public boolean isSuccess() {
        return status == Status.Status_Success;
    }

    public boolean isEmpty() {
        return status == Status.Status_Empty;
    }

    public boolean hasError() {
        return status == Status.Status_RequestFailure || status == Status.Status_ResultError;
    }

    public boolean isNeverLoaded() {
        return status == Status.Status_Init;
    }

    /**
     * Data from an earlier answer is at hand, fresh or not.
     */
    public boolean hasData() {
        return status == Status.Status_Success || status == Status.Status_Old;
    }

    /**
     * Nothing current is at hand: the answer is old, or there is none yet (never loaded, or reset,
     * as a list does when its filter changes).
     */
    public boolean isExpired() {
        return status == Status.Status_Old || status == Status.Status_Init;
    }

    public void reset() {
        status = Status.Status_Init;
        loaded = false;
    }

    public void addListener(ResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ResultListener listener) {
        listeners.remove(listener);
    }

    protected List<ResultListener> getListeners() {
        return listeners;
    }

    protected void notifySuccess(String msg) {
        status = Status.Status_Success;
        loaded = true;
        notifyListeners(ResultCode.Success, msg);
    }

    protected void notifyError(String msg) {
        status = Status.Status_ResultError;
        notifyListeners(ResultCode.ResultError, msg);
    }

    /**
     * An error answer that leaves the data as it was: what was loaded stays shown, and a request
     * that had loaded nothing counts as empty.
     */
    protected void notifyRecoverableError(String msg) {
        status = loaded ? Status.Status_Success : Status.Status_Empty;
        notifyListeners(ResultCode.ResultError, msg);
    }

    protected void notifyNetworkError() {
        status = Status.Status_RequestFailure;
        notifyListeners(ResultCode.ResultError, errorMessage);
    }

    protected void notifyParseError() {
        status = Status.Status_ResultError;
        notifyListeners(ResultCode.ResultError, errorMessage);
    }

    private void notifyListeners(ResultCode code, String msg) {
        // a listener may remove itself while it is told
        for (ResultListener listener : new ArrayList<>(listeners)) {
            listener.onResult(this, code, msg);
        }
    }

    protected void readState(Parcel in) {
        status = Status.values()[in.readInt()];
        loaded = in.readInt() > 0;
    }

    protected void writeState(Parcel dest) {
        dest.writeInt(status.ordinal());
        dest.writeInt(loaded ? 1 : 0);
    }
}
