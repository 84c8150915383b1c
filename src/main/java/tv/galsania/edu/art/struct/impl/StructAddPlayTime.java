/*
 * Reports how long and where a course was watched. The constructors fix every value up front, and
 * getParams maps them to tvid, id, duration, time, lasttime and isonline. request sends only when
 * a network is connected. With no network, or when the request reports an error, the tvid, vid,
 * watch section and position are stored through DownloadDao instead; duration is not among the
 * stored values.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.EduApplication;
import tv.galsania.edu.art.db.download.DownloadDao;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.NetworkUtil;

/**
 * 添加或提交观看课程的时长和时间戳
 */
public class StructAddPlayTime extends StructBase {

    private String  mTvid; // : 课程ID：tv.xxx
    private String mVid; // : 课程ID：oyxxx
    private int     mDuration; // : 本次播放时长 单位秒
    private int     mPlayPosition; // : 当前播放位置(秒)
    private int     mWatchTimeSection;//: 当前播到时间(秒)的大区间(first_set_id+duration)
    private boolean isOnline; // : 是否是线上课程(1:在线课程，0：线下课程)

    /**
     * @param duration     本次播放时长 单位秒
     * @param playPosition 当前播放位置（秒）
     */
    public StructAddPlayTime(String tvid, String vid, int duration, int playPosition, int watchTimeSection) {
        mTvid = tvid;
        mVid = vid;
        mPlayPosition = playPosition;
        mWatchTimeSection = watchTimeSection;
        mDuration = duration;
        // The shorter constructor treats the course as online, so isonline is sent as 1.
        isOnline = true;
    }

    /**
     * @param duration     本次播放时长 单位秒
     * @param playPosition 当前播放位置（秒）
     */
    public StructAddPlayTime(String tvid, String vid, int duration, int playPosition, int watchTimeSection, boolean isOnline) {
        mTvid = tvid;
        mVid = vid;
        mPlayPosition = playPosition;
        mWatchTimeSection = watchTimeSection;
        mDuration = duration;
        this.isOnline = isOnline;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.ADD_PLAY_TIME;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("tvid", mTvid);
        params.put("id", mVid);
        params.put("duration", mDuration);
        params.put("time", mPlayPosition);
        params.put("lasttime", mWatchTimeSection);
        // The boolean is sent as a number: 1 for true, 0 for false.
        params.put("isonline", isOnline ? 1 : 0);
        return params;
    }

    @Override
    public void request(boolean refresh) {
        // Checked on every send. When there is no connection, super.request is not called at all
        // and the play record is kept locally.
        if (NetworkUtil.isNetworkConnected(EduApplication.getInstance())) {
            super.request(refresh);
        } else {
            // 无网络时先保存到本地
            DownloadDao.getInstance(EduApplication.getInstance()).savePlayTime(mTvid, mVid, mWatchTimeSection, mPlayPosition);
        }
    }

    @Override
    protected void onRequestError() {
        super.onRequestError();
        // Runs after the base error handling, so a failed send is saved the same way as an offline
        // one.
        DownloadDao.getInstance(EduApplication.getInstance()).savePlayTime(mTvid, mVid, mWatchTimeSection, mPlayPosition);
    }
}
