/*
 * Fetches one API endpoint over OkHttp and turns its JSON answer into the bean type given as the
 * subclass's generic argument. fetch() builds the common and subclass parameters and sends the
 * call either inline or enqueued. For an enqueued call, ResponseCallback reads the body on the
 * OkHttp thread and hands it through ResponseHandler to the Looper thread that started the fetch.
 * parseResponse trims the text, parses it with the shared Gson and checks the bean's return code;
 * on success it stores the bean, notifies listeners and may write the raw JSON to a Hawk cache
 * keyed by URL. Subclasses supply the URL and may turn on caching and query-string parameters, or
 * redefine the success and recoverable codes.
 */
package yusi.network.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.orhanobut.hawk.Hawk;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.MultipartBody;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ConcurrentModificationException;

import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;
import media.util.AppSettings.SettingKey;
import media.util.ImageLoader;
import media.util.Logger;

/**
 * Base Request Model
 * M层
 */
public abstract class ApiRequest<T extends JavaBean> extends BaseRequest implements Serializable {
    /**
     * Message kinds for ResponseHandler; MSG_CACHE_LOAD is sent when a call fails and ends in
     * onNetworkError, not in a cache read.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_CACHE_LOAD = 1;
    private static final int MSG_ERROR = 2;
    private static final String TAG = "yusi.network.base.g";
    /**
     * Shared by every request. Int and long fields, boxed or primitive, go through the lenient
     * adapters below, and serializeNulls writes null fields out instead of skipping them.
     */
    protected static com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().registerTypeAdapter((Type) Integer.TYPE, new IntTypeAdapter()).registerTypeAdapter((Type) Integer.class, new IntTypeAdapter())
            .registerTypeAdapter((Type) Long.TYPE, new LongTypeAdapter()).registerTypeAdapter((Type) Long.class, new LongTypeAdapter()).create();

    /**
     * Set after the first cache read, so cached text is posted at most once per request object; it
     * is kept across parceling.
     */
    protected boolean cacheLoaded;
    /**
     * The call last sent, kept so cancelRequest can cancel it while a fetch runs.
     */
    okhttp3.Call call;
    protected T data;
    /**
     * Posts answers to the thread that first fetched asynchronously; null before that, when no
     * async fetch has run, and after a cancel.
     */
    private ResponseHandler handler;
    /**
     * Session id captured at each fetch; isExpired compares it with the current one.
     */
    private String lastSessionId;
    /**
     * When true, the answer is fetched and parsed on the calling thread before fetch() returns.
     */
    protected boolean synchronous = false;
    private ProgressRequestBody.ProgressListener progressListener;
    /**
     * Set by invalidate() and cleared by the next fetch.
     */
    private boolean invalidated = false;
    /**
     * Return code of the last parsed bean; 0 when the bean is not a BaseBean.
     */
    private int returnCode;
    private Class currentClass = null;

    public T getData() {
        return data;
    }

    public void setProgressListener(ProgressRequestBody.ProgressListener listener) {
        this.progressListener = listener;
    }

    public void load() {
        fetch(false);
    }

    /**
     * A call made while a fetch is running returns at once, so duplicate calls never start a
     * second request. When async mode is asked for on a thread without a Looper, the parameter is
     * switched to true before it is copied into the field.
     */
    public void fetch(boolean synchronous) {
        if (getStatus() == Status.Status_Fetching) {
            return;
        }

        // The handler is created on the first async fetch from a thread with a Looper, and again
        // after a cancel; later calls reuse it, so their callbacks still post to that thread.
        if (handler == null) {
            Looper looper = Looper.myLooper();
            if (!synchronous) {
                if (looper != null) {
                    handler = new ResponseHandler(this);
                } else {
                    Logger.e(TAG, "Current thread has not called Looper.prepare(). Forcing synchronous mode.");
                    synchronous = true;
                }
            }
        }

        this.synchronous = synchronous;

        // Status and session id are recorded before execute(), which in synchronous mode has
        // already parsed the whole answer when it returns.
        setStatus(Status.Status_Fetching);
        lastSessionId = getSessionId();
        execute();
        // Cleared only after execute() returns; in synchronous mode that is after the answer has
        // been handled.
        invalidated = false;

        // Cache is read once, after the network call has gone out, and is posted only when a
        // handler exists. The cached text is parsed with refresh set, so list subclasses replace
        // it with the next page they receive.
        if (isCacheEnabled() && !cacheLoaded) {
            loadFromCache();
            cacheLoaded = true;
        }
    }


    protected RequestParams buildParams() {
        return buildCommonParams();
    }

    /**
     * 所有接口都添加的参数。
     */
    public static RequestParams buildCommonParams() {
        RequestParams params = new RequestParams();
        params.put("verb", Hawk.get(SettingKey.ConfigVersion.name(), 0).intValue());
        params.put("version", Hawk.get(SettingKey.ConfigVersion.name(), 0).intValue());
        params.put("channel", (String) Hawk.get(SettingKey.ConfigChannel.name()));
        params.put("yusic002", "android");

        String mac  = (String) Hawk.get(SettingKey.ConfigMac.name());
        if (mac != null) {
            params.put("eqid", mac);
        }

        float density = ImageLoader.getDensity();
        if (density != 0) {
            params.put("density", density);
        }

        String sessionId = getSessionId();
        if (sessionId != null) {
            params.put("PHPSESSID", sessionId);
        }


        return params;
    }

    /**
     * With params in the URL the request is a GET and the encoded params are appended after '&',
     * not '?'. Otherwise it is a multipart POST, wrapped to report upload progress when a listener
     * is set. Null params with params not in the URL give a plain GET.
     */
    protected Request.Builder buildRequest() {
        String url = getUrl();
        RequestParams params = buildParams();
        Request.Builder builder = new Request.Builder();
        if (isParamsInUrl()) {
            builder.url(url + (params == null ? "" : "&" + params.toString())).get();
        } else {
            builder.url(url);
            if (params != null) {
                MultipartBody body = params.newBodyBuilder().build();
                if (progressListener != null) {
                    builder.post(new ProgressRequestBody(body, progressListener));
                } else {
                    builder.post(body);
                }
                // 参数中含有会话id，不写入日志
                Log.v(TAG, " http request + params: " + url);
            } else {
                Log.v(TAG, "http request: " + url);
            }
        }
        return builder;
    }

    /**
     * Synchronous mode runs the call on this thread, and an IOException goes to onNetworkError.
     * Async mode enqueues the call with a new ResponseCallback, which keeps the handler that is
     * current at that moment.
     */
    protected void execute() {
        Request request = buildRequest().build();
        Logger.d(TAG, "do Request " + synchronous);
        if (synchronous) {
            try {
                call = httpClient.newCall(request);
                handleResponse(call.execute());
            } catch (IOException e) {
                onNetworkError();
            }
        } else {
            call = httpClient.newCall(request);
            call.enqueue(new ResponseCallback(this));
        }
    }

    /**
     * A network error is reported only when caching is off or neither a stored entry nor fallback
     * text exists; otherwise nothing is reported.
     */
    private void onNetworkError() {
        if (!isCacheEnabled() || readCache() == null) {
            notifyNetworkError();
        }
    }

    private void onError(String msg) {
        notifyError(msg);
    }

    /**
     * Synchronous path: a 2xx body is parsed as a fresh answer with refresh false. Any other
     * status closes the body and reports the HTTP reason phrase.
     */
    private void handleResponse(Response response) {
        if (response.isSuccessful()) {
            try {
                parseResponse(false, response.body().string());
            } catch (IOException e) {
                notifyError(response.message());
            }
        } else {
            response.body().close();
            notifyError(response.message());
        }
    }

    /**
     * 返回缓存是否需要无效
     */
    @Override
    public boolean isExpired() {
        // Expired when a session id now exists, differs from the one captured at the last fetch,
        // and no fetch is running; a null current session never counts here.
        return (getSessionId() != null && !getSessionId().equals(lastSessionId) && !isFetching()) || super.isExpired();
    }

    @Override
    public void reset() {
        cancelRequest();
        super.reset();
    }

    protected void cancelRequest() {
        if (isFetching() && call != null) {
            // Cancel is only sent while a fetch is running. A finished call is left alone; an
            // answer of the cancelled call, already waiting for the main thread or read but not yet
            // posted, goes to a handler cut off from this request and is dropped.
            call.cancel();
            if (handler != null) {
                // Drops answers already posted to this handler but not yet handled.
                handler.removeCallbacksAndMessages(null);
                handler.target.clear();
                handler = null;
            }
        }
    }

    /**
     * Posts cached text as a refresh answer (arg1 = 1), so it is parsed on the handler thread in
     * the same way as a network answer.
     */
    private void loadFromCache() {
        String str = readCache();
        if (str != null && handler != null) {
            handler.sendResponse(str);
        }
    }


    private void saveCache(String str) {
        // One entry per URL. Parameters from buildParams are not part of the key, so every page of
        // a list shares one entry.
        Hawk.put("RequestCache_" + getUrl(), str);
    }

    private String readCache() {
        String cache = (String) Hawk.get("RequestCache_" + getUrl());
        // A subclass's fallback text is used only when no stored entry exists.
        return cache == null ? getFallbackCache() : cache;
    }

    public int getReturnCode() {
        return returnCode;
    }

    /**
     * Runs on the handler thread for async answers and on the fetching thread for synchronous
     * ones. refresh is true only for text posted from the cache.
     */
    protected void parseResponse(final boolean refresh, final String json) {
        JavaBean bean;
        Logger.d(TAG, "mode sync: " + synchronous);
        Logger.d(TAG, getClass().getSimpleName() + ":" + json);
        //解析json了
        //json数据处理
        //去除剔除可能的头部？
        int startIndex = json.indexOf('{');
        int startIndex2 = json.indexOf('[');
        if (startIndex2 >= 0 && startIndex2 < startIndex) {
            startIndex = startIndex2;
        }
        String unjsonStr = (startIndex != -1) ? json.substring(startIndex) : json;
        //json转换中
        unjsonStr = unjsonStr.replace("\\\\/", "/");

        try {
            bean = parseJson(unjsonStr);
            String msg = null;
            // A bean that is not a BaseBean counts as code 0, which is success unless
            // isSuccessCode is overridden. A null or non-numeric returnCode throws and ends in
            // notifyParseError.
            returnCode = 0;
            if (bean instanceof BaseBean) {
                returnCode = Integer.parseInt(((BaseBean) bean).returnCode);
                msg = ((BaseBean) bean).returnMsg;
            }

            // The bean is stored first, so getData() already returns it during notifySuccess. The
            // text is cached only after listeners return, so an exception thrown by a listener is
            // logged and the cache write is skipped.
            if (isSuccessCode(returnCode)) {
                Logger.d(TAG, "step1");
                onBeanLoaded(refresh, (T) bean);
                Logger.d(TAG, "step2");
                try {
                    notifySuccess(msg);
                    Logger.d(TAG, "step3");
                    if (isCacheEnabled()) {
                        saveCache(unjsonStr);
                    }
                    Logger.d(TAG, "step4");
                } catch (ConcurrentModificationException e) {
                    Logger.e(TAG, "ConcurrentModificationException");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Recoverable codes go to their own callback and all others to notifyError; code
                // -1014 also removes the stored session id and login type from Hawk.
                if (isRecoverableError(returnCode)) {
                    notifyRecoverableError(msg);
                } else {
                    notifyError(msg);
                    //清除登录信息
                    if (returnCode == -1014) {
                        Hawk.remove(SettingKey.UserinfoSessionidUser.name());
                        Hawk.remove(SettingKey.UserinfoLoginType.name());
                    }
                }
            }

        } catch (ConcurrentModificationException e) {

            Logger.e(TAG, "ConcurrentModificationException: " + e.getMessage());
            notifyParseError();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            Logger.e(TAG, getClass().getSimpleName() + " parse error: " + e.getClass().getSimpleName());
            notifyParseError();
        }
    }


    protected void onBeanLoaded(boolean refresh, T bean) {
        data = bean;
    }


    /**
     * The target type is the first type argument of the nearest parameterized superclass. For a
     * class VideoListRequest extends PagedRequest<VideoBean>, and for any plain subclass of it,
     * that type is VideoBean.
     */
    protected T parseJson(String unjsonStr) throws Exception {
        Type type = ((ParameterizedType) findParameterType(getClass())).getActualTypeArguments()[0];
        Logger.d(TAG, "parse json class:" + type.toString());
        T bean = gson.fromJson(unjsonStr, type);
        return bean;
    }

    /**
     * Walks up one superclass per call until getGenericSuperclass returns a ParameterizedType.
     */
    private Type findParameterType(Class clazz) {

        if (clazz.getGenericSuperclass() instanceof ParameterizedType) {
            return clazz.getGenericSuperclass();
        }
        currentClass = clazz;
        currentClass = currentClass.getSuperclass();
        return findParameterType(currentClass);
    }

    public void invalidate() {
        this.invalidated = true;
    }

    public boolean isInvalidated() {
        return invalidated;
    }

    protected abstract String getUrl();

    /**
     * These codes go to notifyRecoverableError instead of notifyError; PagedRequest also treats
     * them as the end of its list.
     */
    protected boolean isRecoverableError(int returnCode) {
        return returnCode == -3505
                || returnCode == -3102
                || returnCode == -3006
                || returnCode == -1010
                || returnCode == -1000
                || returnCode == -601;
    }

    /**
     * Only 0 counts as success unless overridden.
     */
    protected boolean isSuccessCode(int returnCode) {
        return returnCode == 0;
    }

    /**
     * When true, parameters go into a GET query string instead of a multipart POST body.
     */
    protected boolean isParamsInUrl() {
        return false;
    }

    /**
     * Off by default; when on, a successful answer is stored and read back once, at the first
     * fetch.
     */
    protected boolean isCacheEnabled() {
        return false;
    }

    protected String getFallbackCache() {
        return null;
    }


    /**
     * Reads fields in exactly the order writeState writes them, after the base state; subclasses
     * append their own fields after these.
     */
    @Override
    protected void readState(Parcel in) {
        super.readState(in);
        lastSessionId = in.readString();
        synchronous = in.readInt() > 0;
        invalidated = in.readInt() > 0;
        cacheLoaded = in.readInt() > 0;
    }

    @Override
    protected void writeState(Parcel dest) {
        super.writeState(dest);
        dest.writeString(lastSessionId);
        dest.writeInt(synchronous ? 1 : 0);
        dest.writeInt(invalidated ? 1 : 0);
        dest.writeInt(cacheLoaded ? 1 : 0);
    }

    /**
     * Reads ints leniently: JSON null and "" become 0, and other values are read as text and
     * parsed, so both 12 and "12" give 12. "1.5" or "abc" raises JsonSyntaxException.
     */
    private static class IntTypeAdapter extends TypeAdapter {

        @Override
        public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
            writeNumber(out, (Number) value);
        }

        @Override
        public Object read(com.google.gson.stream.JsonReader reader) throws IOException {
            return readNumber(reader);
        }

        public void writeNumber(com.google.gson.stream.JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        public Number readNumber(com.google.gson.stream.JsonReader in) throws IOException {
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return 0;
            }

            try {
                String result = in.nextString();
                if ("".equals(result)) {
                    return 0;
                }
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * Same rules as IntTypeAdapter but parsed with Long.parseLong, so a value beyond int range
     * such as 3000000000 reads correctly.
     */
    private static class LongTypeAdapter extends TypeAdapter {

        @Override
        public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
            writeNumber(out, (Number) value);
        }

        @Override
        public Object read(com.google.gson.stream.JsonReader reader) throws IOException {
            return readNumber(reader);
        }

        public void writeNumber(com.google.gson.stream.JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        public Number readNumber(com.google.gson.stream.JsonReader in) throws IOException {
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return 0;
            }

            try {
                String result = in.nextString();
                if ("".equals(result)) {
                    return 0;
                }
                return Long.parseLong(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * Bound to the Looper of the thread that created it. It holds the request weakly, so a pending
     * message does not keep a dropped request alive, and each case does nothing once the request
     * is gone.
     */
    private static class ResponseHandler extends Handler {
        WeakReference<ApiRequest> target;

        ResponseHandler(ApiRequest that) {
            target = new WeakReference<>(that);
        }

        /**
         * Sent when a call fails; on the handler thread it leads to onNetworkError.
         */
        void sendCacheLoad() {
            try {
                sendEmptyMessage(MSG_CACHE_LOAD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void sendResponse(String json) {
            try {
                sendMessage(obtainMessage(MSG_SUCCESS, 1, 0, json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the OkHttp thread, so the body is read there and only the text or the HTTP
         * reason is posted. Network answers carry arg1 = 0, which marks them as not a refresh.
         */
        void dispatchResponse(Response response) {
            if (response.isSuccessful()) {
                try {
                    sendMessage(obtainMessage(MSG_SUCCESS, response.body().string()));
                } catch (IOException e) {
                    sendMessage(obtainMessage(MSG_ERROR, response.message()));
                }
            } else {
                try {
                    response.body().close();
                    sendMessage(obtainMessage(MSG_ERROR, response.message()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SUCCESS:
                    if (target.get() != null) {
                        target.get().parseResponse(msg.arg1 > 0, (String) msg.obj);
                    }
                    break;
                case MSG_CACHE_LOAD:
                    if (target.get() != null) {
                        target.get().onNetworkError();
                    }
                    break;
                case MSG_ERROR:
                    if (target.get() != null) {
                        target.get().onError((String) msg.obj);
                    }
                    break;
            }
        }
    }


    /**
     * One per call. A weak reference here lets a request that nothing else holds be collected even
     * while its call is still running. The answer goes to the handler of the time the call went out.
     */
    static class ResponseCallback implements okhttp3.Callback {
        WeakReference<ApiRequest> target;
        ResponseHandler handler;

        ResponseCallback(ApiRequest that) {
            target = new WeakReference<>(that);
            handler = that.handler;
        }

        /**
         * synchronous is read when the answer arrives, not when the call went out. A request
         * switched to synchronous mode in the meantime therefore handles the answer on the OkHttp
         * thread.
         */
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            e.printStackTrace();
            if (target.get() != null) {
                if (target.get().synchronous) {
                    target.get().onNetworkError();
                } else if (handler != null) {
                    handler.sendCacheLoad();
                }
            }
        }

        @Override
        public void onResponse(okhttp3.Call call, Response response) throws IOException {
            if (target.get() != null) {
                if (target.get().synchronous) {
                    if (response.isSuccessful()) {
                        target.get().parseResponse(false, response.body().string());
                    } else {
                        target.get().onError(response.message());
                    }
                } else if (handler != null) {
                    handler.dispatchResponse(response);
                }
            }
        }
    }
}
