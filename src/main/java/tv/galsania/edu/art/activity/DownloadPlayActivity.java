/*
 * Plays a course's downloaded videos. onCreate reads the "id", "vid", "vindex" and "title" extras,
 * starts a DownloadLoader whose parts map episode numbers to DownloadPart, and plays the requested
 * video. Every start goes through playDownloaded, which looks up the stored DownloadInfo through
 * CacheUtil, stops the current video and the cache's HTTP server, and posts the start on handler
 * 100 ms later. playAt first checks a part's play state and shows a dialog for expired or offline
 * parts. Controller events for part selection, next video, back and progress, plus brightness and
 * volume events, arrive through EventBus from onCreate until onDestroy.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import butterknife.Bind;

import de.greenrobot.event.EventBus;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.download.CacheUtil;
import tv.galsania.edu.art.db.download.DownloadContract;
import tv.galsania.edu.art.db.download.DownloadInfo;
import tv.galsania.edu.art.db.download.DownloadLoader;
import tv.galsania.edu.art.db.download.DownloadPart;
import tv.galsania.edu.art.player.LocalPlayerHelper;
import tv.galsania.edu.art.player.MorePopup;
import tv.galsania.edu.art.player.MediaController;
import tv.galsania.edu.art.player.MediaControllerLocal;
import tv.galsania.edu.art.player.OverlayIndicator;
import tv.galsania.edu.art.player.PlayerEvents;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.struct.impl.StructAddPlayTime;
import tv.galsania.edu.art.util.AppSettings;

public class DownloadPlayActivity extends BaseActivity {
    /**
     * A second back press within 2000 ms of the first leaves the player.
     */
    private static final long BACK_PRESS_INTERVAL = 2000L;

    @Bind(R.id.video) VideoView mVideoView;
    @Bind(R.id.controller) MediaControllerLocal mController;

    private long lastBackPressTime;
    public DownloadLoader loader; private String courseId;
    /**
     * Holds the episode key into loader.parts, not a list position; -1 means no part, which turns
     * off progress reporting.
     */
    int currentIndex = -1;

    private OverlayIndicator brightnessIndicator;
    private OverlayIndicator volumeIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving while the
        // activity is in the background.
        EventBus.getDefault().register(this);

        mVideoView.setMediaController(mController);

        courseId = getIntent().getStringExtra("id");
        String vid = getIntent().getStringExtra("vid");
        int index = getIntent().getIntExtra("vindex", 0);
        mController.setVideoTitle(getIntent().getStringExtra("title"));

        loader = new DownloadLoader(this, courseId, AppSettings.getInstance().getUserId());
        getSupportLoaderManager().initLoader(0, null, loader);

        // The first video is found by course and video id; if no DownloadInfo exists nothing plays
        // and no message is shown.
        playDownloaded(courseId, vid);
        // currentIndex comes from "vindex", default 0, and is what playNext and progress reporting
        // use for this first video.
        currentIndex = index;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_download_play);
    }

    @Override
    int getPlayerType() {
        return 6;
    }

    @Override
    protected void onDestroy() {
        // Stopping playback and the cache's HTTP server and then removing all handler callbacks
        // keeps a pending PlayDelayedRunnable from running after destroy.
        mVideoView.stopPlayback();
        CacheUtil.instance().stopHttpServer();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Plays the downloaded part with the given episode key, or tells the user why it cannot be played
    final boolean playAt(int index) {
        // currentIndex moves even when this part can't be played, so a later next continues from
        // here.
        currentIndex = index;
        DownloadPart state = loader.parts.get(index);
        if (state == null)
            return false;
        else if (state.playState == DownloadContract.PlayState.StateExpire) {
            // The dialog follows which prices are positive: both gives buy and VIP buttons, one
            // gives only that button, and with neither no dialog is shown, though false is still
            // returned.
            if (state.price > 0 && state.vipPrice > 0) {
                new AlertDialog.Builder(this)
                        .setMessage("该视频已过期，请重新购买或者开通VIP")
                        .setPositiveButton("购买", new BuyClickListener(this, state))
                        .setNeutralButton("开通VIP", new OpenVipClickListener(this))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else if (state.price > 0) {
                new AlertDialog.Builder(this)
                        .setMessage("该视频已过期，请重新购买")
                        .setPositiveButton("购买", new BuyOnlyClickListener(this, state))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else if (state.vipPrice > 0) {
                new AlertDialog.Builder(this)
                        .setMessage("该视频已过期，请开通VIP")
                        .setNeutralButton("开通VIP", new OpenVipOnlyClickListener(this))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
            return false;
        } else if (state.playState == DownloadContract.PlayState.StateOffline) {
            new AlertDialog.Builder(this)
                    .setMessage("很抱歉，该视频下线，暂时无法观看")
                    .setNegativeButton(android.R.string.ok, null)
                    .show();
            return false;
        } else if (state.playState == DownloadContract.PlayState.StateValid) {
            // Only a valid part is played, looked up again by its course and video id.
            return playDownloaded(state.courseId, state.videoId);
        }
        return false;
    }

    final void openVip() {
        Intent openVip = new Intent(this,  OpenVipActivity.class);
        startActivity(openVip);
    }

    void openCourse(DownloadPart state) {
        Intent intent = new Intent(this, CourseActivityNew.class);
        intent.putExtra("id", state.courseId);
        startActivity(intent);
    }

    private boolean playDownloaded(String courseId, String video) {
        DownloadInfo info = CacheUtil.instance().getDownloadInfoWithClarity(courseId, video);
        if (info != null) {
            mVideoView.stopPlayback();
            CacheUtil.instance().stopHttpServer();
            mController.reset();
            // true means the start was posted, not that playback began; the 100 ms delay runs
            // after the stop and reset above.
            handler.postDelayed(new PlayDelayedRunnable(this, info), 100);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mController.isControllerShowing()) {
            mController.hideController();
        } else {
            long current = System.currentTimeMillis();
            // Example: a press at time t shows the toast, a press at t+1500 leaves, while a press
            // at t+2500 shows the toast again and restarts the window.
            if (current - lastBackPressTime > BACK_PRESS_INTERVAL) {
                lastBackPressTime = current;
                Toast.makeText(this, R.string.press_again_quit_player, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Each indicator is created on first use and reused for later events.
     */
    public void onEventMainThread(PlayerEvents.BrightnessEvent event) {
        if (brightnessIndicator == null)
            brightnessIndicator = new OverlayIndicator(this, R.drawable.ic_brightness);
        brightnessIndicator.show();
        brightnessIndicator.setProgress(event.value);
    }

    public void onEventMainThread(PlayerEvents.VolumeEvent event) {
        if (volumeIndicator == null)
            volumeIndicator = new OverlayIndicator(this, R.drawable.ic_volumn);
        volumeIndicator.show();
        volumeIndicator.setProgress(event.value);
    }

    /**
     * handler is created with the activity, so it is ready for playDownloaded in onCreate and is
     * cleared in onDestroy; player is built on first use.
     */
    private MorePopup player; private Handler handler = new Handler();

    public void onEventMainThread(MediaController.SelectPartEvent event) {
        if (player == null) {
            player = new LocalPlayerHelper(this);
            player.setListener(new PlayerProgressListener(this));
        }
        // The part list is opened at the part now playing.
        player.show(courseId, currentIndex);
        mController.hideController();
    }

    public void onEventMainThread(MediaController.NextEvent event) {
        playNext();
    }

    private boolean playNext() {
        try {
            // indexOfKey returns a negative value if the key is absent, so the next index is held
            // at 0 and playback goes back to the start of the list.
            int next = Math.max(0, loader.parts.indexOfKey(currentIndex) + 1);
            // Example: keys 3, 5, 8 with currentIndex 5 give indexOfKey 1, next 2 and key 8; with
            // currentIndex 8, next equals size and false is returned. If playAt fails, later parts
            // are not tried.
            if (next < loader.parts.size() && playAt(loader.parts.keyAt(next)))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onEventMainThread(MediaController.NextVideoEvent event) {
        // When the current video ends and no next part can start, the player closes.
        if (!playNext()) finish();
    }

    public void onEventMainThread(MediaController.BackEvent event) {
        // This calls the base back handling directly, skipping the double-press check in
        // onBackPressed.
        super.onBackPressed();
    }

    public void onEventMainThread(MediaController.VideoProgressEvent event) {
        // Progress is sent only while a part is known; position and buffer are raised to at least
        // 1, and a missing part or a failed request is only logged.
        if (currentIndex != -1) {
            try {
                DownloadPart state = loader.parts.get(currentIndex);
                StructAddPlayTime req = new StructAddPlayTime(courseId, state.videoId,
                        event.duration, Math.max(1, event.position), Math.max(1, event.buffer), false);
                req.request();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
