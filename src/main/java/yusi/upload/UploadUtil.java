/*
 * Singleton wrapper over UploadInterface that serves every upload listener. uploadInit picks a
 * domain, makes sure RequestUserInfo has data, then calls init with the user id and reports the
 * result to listeners through onInitResult. start begins a file transfer and tracks its path in
 * mStatus. A Handler polls each tracked path once a second with getUploadStatus, forwards results
 * to listeners and reschedules itself while any path is still active. addTask and removeTask hand
 * work to UploadService through an intent and an EventBus event.
 */
package yusi.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tv.galsania.upload.UploadInterface;

import yusi.data.db.upload.UploadDao;
import yusi.data.db.upload.UploadInfo;
import yusi.network.ApiUrls;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestUserInfo;
import media.util.Logger;

public class UploadUtil extends UploadInterface implements BaseRequest.ResultListener {

    private static UploadUtil mUploadUtil = null;
    /**
     * Upload status codes. UP_CHECKED_FALIED (2), UP_FAILED (5) and UP_ONLINE (6) are terminal and
     * end polling for that path.
     */
    public static final int UP_UNKNOWN      = 0;
    public static final int UP_CHECKING     = 1;
    public static final int UP_CHECKED_FALIED = 2;
    public static final int UP_UPLOADING    = 3;
    public static final int UP_FINISHED     = 4;
    public static final int UP_ONLINE       = 6;
    public static final int UP_FAILED       = 5;
    private static final String TAG = UploadUtil.class.getName();
    /**
     * The message code for the delayed polling message.
     */
    private static final int MSG_QUERY = 123;
    boolean mInited;
    private String mDomain;
    private String mPackageName;

    RequestUserInfo mRequestUserInfo = RequestUserInfo.getInstance();
    public interface UploadListener{
        void onInitResult(boolean success);
        void onUploadStatus(String fullPath, int status, float prog, int speed, String errmsg, long uploadid);
    }

    public static UploadUtil getInstance() {
        if (mUploadUtil == null) {
            mUploadUtil = new UploadUtil();
        }
        return mUploadUtil;
    }

    ArrayList<UploadListener> mListeners = new ArrayList<>();
    private Map<String, UploadStatusInfo> mStatus = new HashMap<>();
    /**
     * The no-argument Handler is bound to the looper of the thread that first creates this
     * singleton.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Polling runs only while someone listens and some path is tracked. Otherwise the
            // chain stops until listen or start schedules it again.
            if (msg.what == MSG_QUERY && mListeners.size() > 0 && mStatus.size() > 0) {
                boolean active = false;
                Set<Map.Entry<String, UploadStatusInfo>> set = mStatus.entrySet();
                for (Map.Entry<String,UploadStatusInfo> entry : set) {
                    String path = entry.getKey();
                    UploadStatusInfo info = entry.getValue();
                    if (info == null) {
                        info = new UploadStatusInfo();
                        mStatus.put(path, info);
                    }

                    // getUploadStatus fills info in place. A false return leaves the path counted
                    // as active, so it is asked again on the next poll.
                    boolean ret = getUploadStatus(path, info);
                    Logger.log(TAG, "get upload status " + ret);
                    if (ret) {
                        for (UploadListener li : mListeners) {
                            li.onUploadStatus(path, info.status, info.progress, info.speed, info.errmsg, info.uploadId);
                        }

                        //已结束的状态不再继续查询
                        if (info.status == UP_ONLINE || info.status == UP_FAILED || info.status == UP_CHECKED_FALIED) {
                            // A terminal path does not keep polling alive; polling is rescheduled
                            // only while another tracked path is still active.
                            continue;
                        }
                    }
                    // Reached when the status query failed or the status is not terminal.
                    active = true;
                }
                // With two paths, one UP_ONLINE and one UP_UPLOADING, active is true and the next
                // poll follows in one second. Terminal paths stay in mStatus and are reported
                // again each time. When every path is terminal, polling stops.
                if (active) {
                    query();
                }

            }
        }
    };

    /**
     * 添加到数据库
     */
    public void addTask(Context context, UploadInfo uploadInfo) {
        // Only hands the info to UploadService, whose onStartCommand saves it and queues the
        // upload.
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("info", uploadInfo);
        context.startService(intent);
    }

    public void removeTask(Context context, String path) {
        UploadDao.getInstance(context).deleteByPath(path);
        // The row is deleted before the event is posted, so the service's follow-up uploadNext
        // works on the remaining rows.
        EventBus.getDefault().post(new UploadService.RemoveTaskEvent(path));
    }

    public void removeAllTask(Context context) {
        // Posts no RemoveTaskEvent, so an upload already running in UploadService is not stopped
        // by this call.
        UploadDao.getInstance(context).deleteAll();
    }

    void uploadInit(Context context)
    {
        uploadInit(context, null);
    }

    public void uploadInit(Context context, String domain)
    {
        // A null domain falls back to ApiUrls.ugcBaseUrl().
        mDomain = domain == null ? ApiUrls.ugcBaseUrl() : domain;
        mPackageName = context.getPackageName();
        mRequestUserInfo.addListener(this);
        // If user info is cached, init runs right away; otherwise it runs when the load succeeds,
        // through onResult.
        if (!mRequestUserInfo.hasData()) {
            mRequestUserInfo.load();
        } else {
            innerInit();
        }
    }

    private void innerInit() {
        if (mRequestUserInfo.hasData()) {
            // The uid stays 0 if userid is not a parseable long.
            long uid = 0;
            try {
                uid = Long.parseLong(mRequestUserInfo.getData().data.userid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInited = init(mPackageName, mDomain, uid);

            for (UploadListener li : mListeners) {
                li.onInitResult(mInited);
            }
        }
    }

    public void uploadUinit() {
        // Removing the listener keeps a pending user-info load from triggering init after uninit.
        mRequestUserInfo.removeListener(this);
        uninit();
    }
    public void listen(UploadListener l) {
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
        // Clears any queued poll first so only one polling message is pending at a time.
        mHandler.removeMessages(MSG_QUERY);
        query();
    }

    private void query() {
        // Polls again one second (1000 ms) later.
        mHandler.sendEmptyMessageDelayed(MSG_QUERY, 1000);
    }

    public void unlisten(UploadListener l) {
        mListeners.remove(l);
        if (mListeners.size() == 0) {
            // Polling stops once the last listener is gone.
            mHandler.removeMessages(MSG_QUERY);
        }
    }

    public void start(String fullPath) {
        startUploadFile(fullPath);
        // If the path is already tracked, its existing status object is kept.
        UploadStatusInfo info = mStatus.get(fullPath);
        if (info == null) {
            info = new UploadStatusInfo();
            mStatus.put(fullPath, info);
        }
        query();
    }

    public void stop(String fullPath) {
        if (fullPath != null) {
            stopUploadFile(fullPath);
            // Removing the path keeps polling from reporting it again.
            mStatus.remove(fullPath);
        }
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String reason) {
        // A failed user-info load reports init failure to each listener without calling init.
        if (code == BaseRequest.ResultCode.Success) {
            innerInit();
        } else {
            for (UploadListener l : mListeners) {
                l.onInitResult(false);
            }
        }
    }

    UploadStatusInfo getStatus(String fullPath) {
        return mStatus.get(fullPath);
    }
}
