/*
 * Reports watched play time for a video. The constructors fix every value up front, and
 * buildParams sends them. fetch only goes to the network when Wi-Fi or mobile data is connected.
 * With no connection, or when the base class reports a network error, the record is kept through
 * DownloadInfoDao instead.
 */
package yusi.network.impl;

import yusi.app.AppApplication;
import yusi.data.db.download.DownloadInfoDao;
import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.NetworkStateHelper;

/**
 * Remarks:<增加播放时长>
 */
public class RequestAddPlayTime extends ApiRequest<RequestAddPlayTime.DataBean> {

    private String tvId;
    private String courseId;
    private int lastTime;
    private int watchTime;
    private int duration;
    private boolean isOnline;

    /**
     * This form defaults isOnline to true, which buildParams sends as isonline=1.
     */
    public RequestAddPlayTime(String tvid, String csid, int duration, int watchCount, int lastCount) {
        this.tvId = tvid;
        this.courseId = csid;
        this.watchTime = watchCount;
        this.lastTime = lastCount;
        this.duration = duration;
        this.isOnline = true;
    }

    public RequestAddPlayTime(String tvid, String csid, int duration, int watchCount, int lastCount, boolean isOnline) {
        this.tvId = tvid;
        this.courseId = csid;
        this.watchTime = watchCount;
        this.lastTime = lastCount;
        this.duration = duration;
        this.isOnline = isOnline;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("tvid", tvId);
        params.put("id", courseId);
        params.put("duration", duration);
        params.put("time", watchTime);
        params.put("lasttime", lastTime);
        // The boolean is sent as an int: true becomes 1 and false becomes 0.
        params.put("isonline", isOnline ? 1 : 0);
        return params;
    }

    @Override
    public void fetch(boolean force) {
        // Either Wi-Fi or mobile data counts as connected. Only when both are absent is the record
        // stored locally, and in that case no request is made.
        if (NetworkStateHelper.isWifiConnected(AppApplication.getInstance()) || NetworkStateHelper.isMobileConnected(AppApplication.getInstance())) {
            super.fetch(force);
        } else {
            // no network: keep the play time locally to submit later
            DownloadInfoDao.getInstance(AppApplication.getInstance()).addUnsubmitPlaytime(tvId, courseId, lastTime, watchTime);
        }
    }

    /**
     * The base handler runs first, then the same record as the offline path is saved. The stored
     * record holds tvId, courseId, lastTime and watchTime; duration and isOnline are not part of
     * it.
     */
    @Override
    protected void notifyNetworkError() {
        super.notifyNetworkError();
        DownloadInfoDao.getInstance(AppApplication.getInstance()).addUnsubmitPlaytime(tvId,courseId,lastTime,watchTime);
    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=user/android/updatewatchtime";
    }

    class DataBean extends BaseBean {
    }
}
