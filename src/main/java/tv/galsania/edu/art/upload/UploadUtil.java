/*
 * Singleton wrapper around UploadInterface that UploadService drives. uploadInit makes sure the
 * user info is fresh, requesting it through StructUserInfo when needed, then calls init with the
 * numeric user id and reports the outcome to every registered UploadListener. start and stop begin
 * or end a file upload and keep a status entry per path in mStatus. listen and start schedule a
 * MSG_QUERY on the handler one second later. addTask and removeTask hand work to UploadService,
 * through a start intent or a RemoveTaskEvent.
 */
package tv.galsania.edu.art.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.db.upload.UploadDao;
import tv.galsania.edu.art.db.upload.UploadInfo;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.upload.UploadInterface;

public class UploadUtil extends UploadInterface implements StructBase2.OnResultListener {

    /**
     * 未知状态
     */
    public static final int UP_UNKNOWN = 0;

    /**
     * 文件检测中
     */
    public static final int UP_CHECKING = 1;

    /**
     * 检测失败
     */
    public static final int UP_CHECKED_FALIED = 2;

    /**
     * 上传中
     */
    public static final int UP_UPLOADING = 3;

    /**
     * 上传完成
     */
    public static final int UP_FINISHED = 4;

    /**
     * 上传失败
     */
    public static final int UP_FAILED = 5;

    /**
     * 上线完成
     */
    public static final int UP_ONLINE = 6;


    private String mDomain;
    private String mPackageName;
    StructUserInfo mStructUserInfo = StructUserInfo.getInstance();
    static final String TAG = UploadUtil.class.getName();
    ArrayList<UploadListener> mListeners = new ArrayList<>();
    /**
     * Holds one entry per path started through start and not yet stopped.
     */
    Map<String, UploadInterface.UploadStatusInfo> mStatus = new HashMap<>();
    private Handler mHandler = new QueryHandler(this);
    private static final int MSG_QUERY = 123;
    /**
     * Holds the result of the last init call made by innerInit.
     */
    boolean mInited;

    private static UploadUtil mUploadUtil;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static UploadUtil getInstance() {
        if (mUploadUtil == null) {
            mUploadUtil = new UploadUtil();
        }
        return mUploadUtil;
    }

    public interface UploadListener {
        void onUploadProgress(String path, int status, float progress, int speed, String errmsg, long uploadid);

        void onInitResult(boolean result);
    }

    @SuppressWarnings("WeakerAccess")
    public void addTask(Context context, UploadInfo info) {
        // The "info" extra is read back with getParcelableExtra in UploadService.onStartCommand.
        Intent i = new Intent(context, UploadService.class);
        i.putExtra("info", info);
        context.startService(i);
    }

    public void removeTask(Context context, String path) {
        // The event makes the service stop the file if it is the current upload. The stored task
        // is then deleted.
        EventBus.getDefault().post(new UploadService.RemoveTaskEvent(path));
        UploadDao.getInstance(context).delete(path);
    }

    void uploadInit(Context context) {
        uploadInit(context, null);
    }

    @SuppressWarnings("WeakerAccess")
    public void uploadInit(Context context, String domain) {
        // A null domain falls back to ApiUrls.getDomain(). If the user info needs a refresh, init
        // waits until onResult receives the response.
        mDomain = domain == null ? ApiUrls.getDomain() : domain;
        mPackageName = context.getPackageName();
        mStructUserInfo.addOnResultListener(this);
        if (mStructUserInfo.needRefresh()) {
            mStructUserInfo.request();
        } else {
            innerInit();
        }
    }

    private void innerInit() {
        // Init runs only when isNew() is true. Otherwise no listener receives onInitResult from
        // this call.
        if (mStructUserInfo.isNew()) {
            long ui;
            try {
                // A userid that cannot be parsed becomes 0. For example, "12345" gives 12345,
                // while an empty string throws and gives 0.
                ui = Long.parseLong(mStructUserInfo.mBean.data.userid);
            } catch (Exception e) {
                ui = 0;
                e.printStackTrace();
            }
            mInited = init(mPackageName, mDomain, ui);
            for (UploadListener listener : mListeners) {
                listener.onInitResult(mInited);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void uploadUinit() {
        // Removing the listener first keeps a late user-info response from starting init after
        // uninit.
        mStructUserInfo.removeOnResultListener(this);
        uninit();
    }

    @SuppressWarnings("WeakerAccess")
    public void listen(UploadListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        mHandler.removeMessages(MSG_QUERY);
        query();
    }

    final void query() {
        mHandler.sendEmptyMessageDelayed(MSG_QUERY, 1000);
    }

    @SuppressWarnings("WeakerAccess")
    public void unlisten(UploadListener listener) {
        mListeners.remove(listener);
        // Polling stops only when the last listener is gone.
        if (mListeners.size() == 0) {
            mHandler.removeMessages(MSG_QUERY);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void start(String path) {
        startUploadFile(path);
        // An existing status entry is kept. A new, empty one is created only for an unseen path.
        UploadInterface.UploadStatusInfo info = mStatus.get(path);
        if (info == null) {
            info = new UploadInterface.UploadStatusInfo();
            mStatus.put(path, info);
        }
        query();
    }

    @SuppressWarnings("WeakerAccess")
    public void stop(String path) {
        // A null path is ignored.
        if (path != null) {
            stopUploadFile(path);
            mStatus.remove(path);
        }
    }

    @Override
    public void onResult(StructBase2 bean, StructBase2.ResultCode result, String msg) {
        if (result == StructBase2.ResultCode.Success) {
            innerInit();
        } else {
            for (UploadListener listener : mListeners) {
                listener.onInitResult(false);
            }
        }
    }

    /**
     * Returns null for paths that were never started or have been stopped.
     */
    UploadInterface.UploadStatusInfo getStatus(String path) {
        return mStatus.get(path);
    }
}
