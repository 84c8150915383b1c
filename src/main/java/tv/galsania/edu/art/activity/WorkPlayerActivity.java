/*
 * Plays the parts of a work in the base player and, when playback runs on, moves through the other
 * works of the list or master passed in the intent. Until playNext is first called, the work
 * detail from the intent is used; after that, each next work is fetched into current, and
 * activeDetail picks between the two. playPart may first send the user to login and replay itself
 * afterwards, then resolves a play URL through urlRequest, reusing it while the work and part ids
 * match. The part-start, part-end and play-time callbacks send Umeng analytics events and play-hit
 * or play-time requests for the active work.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.player.BasePlayerActivity;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructAddPlayHit;
import tv.galsania.edu.art.struct.impl.StructAddPlayTime;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructMasterDetail;
import tv.galsania.edu.art.struct.impl.StructUrl;
import tv.galsania.edu.art.struct.impl.StructWorkDetail;
import tv.galsania.edu.art.struct.impl.StructWorkList;
import tv.galsania.edu.art.util.AppSettings;

public class WorkPlayerActivity extends BasePlayerActivity {
    /**
     * Holds the last URL lookup. playPart resets it whenever the work id or part id changes.
     */
    StructUrl urlRequest = new StructUrl();

    private StructWorkDetail initialDetail;

    private int    initialIndex;
    private String partTitle;
    private int    startPosition = 0;
    
    private StructWorkDetail current;
    
    private int currentIndex = -1;

    /**
     * A currentIndex of -1 means playNext has not run yet, so the work from the intent is still
     * the one playing.
     */
    private StructWorkDetail activeDetail() {
        if (currentIndex == -1) {
            return initialDetail;
        }
        else {
            return current;
        }
    }

    @Override
    public final int getStartIndex() {
        // The first work starts at the index passed in the intent, and every work reached through
        // playNext starts at its first part.
        return (currentIndex == -1) ? initialIndex : 0;
    }

    //由于登陆导致获取播放地址失败
    private int  pendingClarity;
    /**
     * pendingUrl and pendingClarity store playPart's title and part while login is pending, so
     * onActivityResult can repeat the same call.
     */
    private String pendingUrl;
    /**
     * onDestroy clears every pending callback on this handler.
     */
    Handler handler = new Handler();

    /**
     * Registered on urlRequest in onCreate, not on a detail request.
     */
    private OnResultListener hitListener = new WorkPlayerDataListener(this);
    
    
    /**
     * 开始播放
     */
    Runnable playRunnable = new PlayerLoadRunnable(this);

    /**
     * Attached to each work that playNext fetches, and detached before the next one is fetched.
     */
    private OnResultListener    detailListener = new PlayerDataListener(this);

    @Override
    public final int getPartCount() {
        StructWorkDetail now = activeDetail();

        // Reports 0 parts until the active detail has data.
        return (now != null && now.mBean != null) ? now.mBean.data.video_list.size() : 0;
    }

    @Override
    public final String getPartName(int position) {
        StructWorkDetail now = activeDetail();
        String co = null;
        if (now != null && now.mBean != null) {
            co = now.mBean.data.video_list.get(position).video_name;
            // A part without its own video name falls back to the work's name.
            if (co == null) {
                co = now.mBean.data.info.name;
            }
        }
        return co;
    }

    @Override
    public final String getPartTitle(int position) {
        StructWorkDetail now = activeDetail();

        // While the next work is still fetching, this returns the list name that playNext stored,
        // so a title is available before the detail arrives.
        return (now != null && now.isFetching()) ? partTitle : (now != null && now.mBean != null) ? now.mBean.data
                .video_list.get(position).video_name : null;
    }

    @Override
    protected final void reportEnd(int watchLength) {
        StructWorkDetail now = activeDetail();
        if (now != null && now.mBean != null) {
            String eid = now.mBean.data.info.tvid;
            String name = now.mBean.data.info.name;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Work Id", eid);
            map.put("Work Name", name);
            com.umeng.analytics.MobclickAgent.onEventValue(this, "EndPlayWork", map, watchLength);
        }
    }

    @Override
    public final void reportPartEnd(int position, int part, int length, int duration) {
        StructWorkDetail now = activeDetail();
        if (now != null && now.mBean != null) {
            String eid = now.mBean.data.info.tvid;
            String ename = now.mBean.data.info.name;
            String pid = now.mBean.data.video_list.get(position).video_id;
            String pname = now.mBean.data.video_list.get(position).video_name;
            // Clamped at zero: a length of 300 with a duration of 120 reports 180, and a length of
            // 100 with a duration of 150 reports 0.
            int watchLength = Math.max(length - duration, 0);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Work Id", eid);
            map.put("Work Name", ename);
            map.put("Part Id", pid);
            map.put("Part Name", pname);
            map.put("Part Position", String.valueOf(position));
            com.umeng.analytics.MobclickAgent.onEventValue(this, "EndPlayWorkPart", map, watchLength);
        }
    }

    @Override
    public final void reportPlayTime(int position, int part, int length, int duration) {
        StructWorkDetail now = activeDetail();
        // 更新播放日志及更新视频观看时间
        if (now != null && now.mBean != null) {
            // A new request is built for every report and sent without keeping a reference to it.
            StructAddPlayTime add = new StructAddPlayTime(now.mBean.data.info.tvid, now.mBean.data.video_list.get
                    (position).video_id, part, length, duration);
            add.request();
        }
    }

    @Override
    public final void onPartStarted(int position) {
        
        StructWorkDetail now = activeDetail();
        if (now != null && now.mBean != null) {
            // RESULT_OK tells the calling screen that at least one part started.
            setResult(RESULT_OK);
            StructAddPlayHit hit = new StructAddPlayHit(now.mBean.data.info.tvid);
            hit.request();
            String eid = now.mBean.data.info.tvid;
            String ename = now.mBean.data.info.name;
            String pid = now.mBean.data.video_list.get(position).video_id;
            String pname = now.mBean.data.video_list.get
                    (position).video_name;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Work Id", eid);
            map.put("Work Name", ename);
            map.put("Part Id", pid);
            map.put("Part Name", pname);
            map.put("Part Position", String.valueOf(position));
            com.umeng.analytics.MobclickAgent.onEvent(this, "StartPlayWorkPart", map);

            StructLogin login = new StructLogin();
            // Plays made while not logged in are counted in AppSettings.
            if (login.needLogin()) {
                AppSettings.getInstance().incrementTimes();

            }

        }
    }

    @Override
    public final void playPart(String title, int part) {
        StructWorkDetail now = activeDetail();

        // Login is demanded once the daily limit is reached, or when a loaded work has need_login
        // set. Without a login, the arguments are saved and playback stops here until
        // onActivityResult.
        if (AppSettings.getInstance().isDailyLimitReached() || (now != null && now.isNew() && now.mBean.data.info.need_login != 0)) {
            boolean login;
            if (new StructLogin().needLogin()) {
                startActivityForResult(new Intent(this, LoginOrRegisterActivity.class), 1);
                login = false;
            } else {
                login = true;
            }
            if (!login) {
                this.pendingUrl = title;
                this.pendingClarity = part;
                return;
            }
        }

        if (now != null && now.mBean != null) {
            // The cached URL lookup is kept only while both the work id and the part id still
            // match. Otherwise it is reset so that a new lookup is made.
            if (!now.mBean.data.info.tvid.equals(urlRequest.mEpisodeId)
                    || !now.mBean.data.video_list.get(part).video_id.equals(urlRequest.mPartId)) {
                urlRequest.reset();
            }
        }

        // A lazy lookup is parameterised and sent. A finished one sets the clarities and plays the
        // URL pair for the given title. In the fetching or error states, nothing starts here.
        if (urlRequest.isLazy()) {
            if (now != null && now.mBean != null) {
                urlRequest.setParameter(now.mBean.data.info.tvid, now.mBean.data.video_list.get(part).video_id);
                urlRequest.request();
            }
        } else if (urlRequest.isNew()) {
            setClarities(urlRequest.getClarities(this));
            String[] array = urlRequest.getUrl(title);
            if (array != null) {
                playUrl(array[1], array[0]);
            }
        }
    }

    @Override
    public final void playNext() {
        // Walks the list cyclically from startPosition. With four items and startPosition 2,
        // successive calls load items 3, 0 and 1, and the next call reaches 2 again and finishes.
        // A startPosition of -1, or having neither a list nor a master, finishes at once.
        urlRequest.reset();
        if (current != null) {
            current.removeOnResultListener(detailListener);
        }
        if (startPosition == -1) {
            finish();
            return;
        }
        if (currentIndex == -1) {
            currentIndex = startPosition;
        }
        currentIndex ++;
        if (workList == null && masterDetail == null) {
            finish();
            return;
        }
        
        // The work list takes precedence over the master's works whenever both were passed.
        if (workList != null) {
            if (currentIndex >= workList.getCurrentTotalCount()) {
                currentIndex = 0;
            }
            if (currentIndex == startPosition) {
                finish();
                return;
            }
            current = new StructWorkDetail(((StructWorkList.StructBean.ItemBean) workList.getItem(currentIndex)).tvid);
            partTitle = ((StructWorkList.StructBean.ItemBean) workList.getItem(currentIndex)).name;
        }
        else if (masterDetail != null) {
            if (currentIndex >= masterDetail.mBean.data.works.size()) {
                currentIndex = 0;
            }
            if (currentIndex == startPosition) {
                finish();
                return;
            }
            current = new StructWorkDetail(masterDetail.mBean.data.works.get(currentIndex).tvid);
            partTitle = masterDetail.mBean.data.works.get(currentIndex).name;
        }

        // The new detail starts with its listener attached, and the loading view is shown until it
        // returns.
        current.addOnResultListener(detailListener);
        current.request();
        showLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled login closes the player instead of leaving it waiting; a successful one
        // replays the saved call.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                playPart(pendingUrl, pendingClarity);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras are read before initPlayer, and urlRequest's listener is added after
        // it.
        lazyLoadUrl = false;
        initialDetail = (StructWorkDetail) getIntent().getSerializableExtra("data");
        initialIndex = getIntent().getIntExtra("index", 0);
        workList = (StructWorkList) getIntent().getSerializableExtra("list");
        masterDetail = (StructMasterDetail) getIntent().getSerializableExtra("master");
        startPosition = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.activity_work_player);
        initPlayer();
        urlRequest.addOnResultListener(hitListener);
    }

    @Override
    protected void onDestroy() {
        // Removes every pending runnable and message, so none of them runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        urlRequest.removeOnResultListener(hitListener);
        if (current != null) {
            current.removeOnResultListener(detailListener);
        }
        super.onDestroy();
    }
    /**
     * Set from the intent in onCreate and read by playNext; either one may be null.
     */
    private StructWorkList workList;
    private StructMasterDetail masterDetail;
}
