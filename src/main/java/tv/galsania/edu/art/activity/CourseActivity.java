/*
 * Plays the videos of one course and shows the course pages in tabs below the player. handleIntent
 * reads the course id and start options, the course and share data load asynchronously, and
 * onResult reacts to each result: course data rebuilds the tabs and may start playback, a video
 * URL result starts the player or schedules a retry, and exercise data places markers on the seek
 * bar. Player controls reach the activity through EventBus events handled by the onEventMainThread
 * methods. Play requests from the next, login and load callbacks go through the PlayRequestEvent
 * handler, and fields such as currentIndex, pendingIndex, lastIndex and seekPosition carry
 * playback state between callbacks.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.db.download.CacheUtil;
import tv.galsania.edu.art.db.download.DownloadInfo;
import tv.galsania.edu.art.db.exercise.ExerciseDb;
import tv.galsania.edu.art.dialog.BuyConfirmDialog;
import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.fragment.DetailEvents;
import tv.galsania.edu.art.fragment.ExerciseVideoFragment;
import tv.galsania.edu.art.fragment.NoteFragment;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.player.ClarityDialog;
import tv.galsania.edu.art.player.ClarityPicker;
import tv.galsania.edu.art.player.ExercisePopup;
import tv.galsania.edu.art.player.MediaController;
import tv.galsania.edu.art.player.MorePopup;
import tv.galsania.edu.art.player.OverlayIndicator;
import tv.galsania.edu.art.player.PlayerEvents;
import tv.galsania.edu.art.player.PlayerSeekBar;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.resource.ActivityResources;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.bean.CourseBean;
import tv.galsania.edu.art.struct.impl.StructAddBarrage;
import tv.galsania.edu.art.struct.impl.StructAddPlayHit;
import tv.galsania.edu.art.struct.impl.StructAddPlayTime;
import tv.galsania.edu.art.struct.impl.StructBarrage;
import tv.galsania.edu.art.struct.impl.StructConfig;
import tv.galsania.edu.art.struct.impl.StructCourse;
import tv.galsania.edu.art.struct.impl.StructExercise;
import tv.galsania.edu.art.struct.impl.StructShareDetail;
import tv.galsania.edu.art.struct.impl.StructVideoUrl;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BackPressHelper;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.NetworkUtil;
import tv.galsania.edu.art.util.PayResultHandler;
import tv.galsania.edu.art.util.ShareHelper;

@Deprecated
public class CourseActivity extends BaseActivity
        implements MediaPlayer.OnErrorListener,
        StructBase2.OnResultListener {
    private static final String TAG = "CourseActivity";
    /**
     * Request code for ExerciseActivity; onActivityResult resumes the video when a result comes
     * back with this code.
     */
    private static final int REQUEST_EXERCISE = 1;

    @Bind(R.id.viewpager)
    ViewPager mPages;
    @Bind(R.id.tablayout)
    TabLayout mTabs;
    @Bind(R.id.controller)
    MediaController mController;
    @Bind(R.id.video)
    VideoView mVideoView;
    @Bind(R.id.video_area)
    View mVideoArea;

    String[] pageTitles;

    StructConfig config = StructConfig.instance();
    public StructCourse course;
    private ShareHelper shareHelper;

    private ClarityDialog clarityDialog;
    private ExercisePopup exercisePopup;
    private MorePopup morePopup;
    private OverlayIndicator brightnessPopup;
    private OverlayIndicator volumePopup;
    private ClarityPicker clarityPicker;

    /**
     * Video index to fall back on when no video id is given; set from the "index" extra and saved
     * from currentIndex when playback fails, so the next automatic request returns to that video.
     */
    private int lastIndex = -1;
    /**
     * Video id from the "vid" extra; when non-zero it is tried first when choosing which video to
     * play.
     */
    private int videoId = 0;
    private long watchStartTime;
    /**
     * Millisecond position that playFromUrl seeks to after loading a URL: 0 for a fresh video, the
     * current position for a clarity change, the intent's "seek" extra or the server's last watch
     * position otherwise.
     */
    int seekPosition = 0;
    private boolean hasPay;
    private boolean autoPlay;

    StructVideoUrl videoUrl = new StructVideoUrl();
    private StructExercise exercise = new StructExercise();
    private StructShareDetail shareDetail = new StructShareDetail();

    private Handler handler = new Handler();

    /**
     * Index into video_list of the selected video, or -1 before anything is started and after a
     * playback error.
     */
    int currentIndex = -1;

    ActivityResources resources = new ActivityResources();

    /**
     * Index of a paid video that is waiting for login or purchase; the LoginMarker handler and a
     * course reload replay it, and startPlayback clears it.
     */
    private int pendingIndex = -1;

    /**
     * Per video index, the exercise times in milliseconds already opened automatically, so
     * findExerciseAt offers each one only once for that index.
     */
    HashMap<Integer, ArrayList<Integer>> pointsByIndex = new HashMap<>();

    String courseId;

    BackPressHelper backPressHelper;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_course);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        pageTitles = getResources().getStringArray(R.array.course_pages);
        course = ServiceLocator.get(this, StructCourse.class);
        shareHelper = ServiceLocator.get(this, ShareHelper.class);
        // The video area starts full-window unless the device is in portrait.
        setFullscreenLayout(getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_PORTRAIT);
        backPressHelper = new BackPressHelper(this);
        videoUrl.addOnResultListener(this);
        exercise.addOnResultListener(this);
        course.addOnResultListener(this);
        shareDetail.addOnResultListener(this);
        mVideoView.setMediaController(mController);
        mVideoView.setOnErrorListener(this);
        mTabs.setTabTextColors(0xff000000, getResources().getColor(R.color.blue));
        mPages.addOnPageChangeListener(new PageChangeListener(this));
        // The adapter must be installed before handleIntent requests the course, because onResult
        // uses mPages.getAdapter() when the course arrives.
        setupPages();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Installs a fresh adapter each time it runs; it runs on create and again after a matching
     * payment, so the pages are rebuilt with new arguments.
     */
    private void setupPages() {
        CoursePagerAdapter adapter = new CoursePagerAdapter(getSupportFragmentManager());
        mPages.setAdapter(adapter);
        mTabs.setupWithViewPager(mPages);
        if (adapter.getCount() > 0) {
            mPages.setCurrentItem(0);
        }
    }

    /**
     * Reads the launch options from the extras and, when there is no "id" extra, takes the id and
     * autoplay flag from the data URI's query parameters. The player is always released, but the
     * course and share details are requested only when the id differs from the loaded courseId. So
     * a repeated intent for the same course keeps the loaded data while its index, vid, seek and
     * has_pay values still replace the old ones.
     */
    private void handleIntent(Intent intent) {
        mVideoView.release();
        String id = intent.getStringExtra("id");
        lastIndex = intent.getIntExtra("index", -1);
        videoId = intent.getIntExtra("vid", 0);
        seekPosition = intent.getIntExtra("seek", 0);
        hasPay = intent.getBooleanExtra("has_pay", false);
        if (id == null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Logger.debug(TAG, uri.toString());
                id = uri.getQueryParameter("id");
                String autoplay = uri.getQueryParameter("autoplay");
                autoPlay = false;
                if (autoplay != null) {
                    try {
                        autoPlay = Boolean.parseBoolean(autoplay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (id != null && !id.equals(courseId)) {
            courseId = id;
            course.setId(courseId);
            shareDetail.setId(courseId);
            course.request();
            shareDetail.request();
        }
    }

    /**
     * Starts a countdown for each time-limited item among the last group of up to 20 items of the
     * course list.
     */
    private void scheduleCountDowns() {
        int total = course.mBean.data.list.size();
        // only the items of the last page of 20
        int s = total % 20;
        if (s == 0) {
            s = 20;
        }
        // For 45 items the remainder is 5 and the loop covers items 40 to 44; for 40 items the
        // remainder 0 becomes 20 and covers 20 to 39; for 5 items the start is 0 and all are
        // covered; for 0 items nothing runs.
        s = Math.max(0, total - s);
        for (int i = s; i < total; i++) {
            CourseBean.ItemBean item = course.mBean.data.list.get(i);
            // Each countdown carries the "CourseActivity" tag and the item index; onDestroy
            // cancels them all by that tag.
            if (item.discount_timelimit != 0) {
                CountDownService.startAdd(this, new CountDownService
                        .CountDownAdd("CourseActivity", i, item.discount_timelimit));
            }
        }
    }

    /**
     * Shows the exercise button and seek bar markers only when exercise data is loaded and the
     * video duration is known. Otherwise it hides the button and clears the markers, so it is safe
     * to call before playback starts and is called again on layout changes, play completion and
     * exercise results.
     */
    private void refreshExerciseMarkers() {
        View btn = mController.findViewById(R.id.exercise);
        PlayerSeekBar seekBar = (PlayerSeekBar) mController.findViewById(R.id.seekbar);
        if (!exercise.isNew()
                || mVideoView.getDuration() <= 0) {
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
            if (seekBar != null) {
                seekBar.setPoints(null);
            }
            return;
        }
        if (btn != null) {
            btn.setVisibility(exercise.mBean.list.size() > 0
                    ? View.VISIBLE
                    : View.GONE);
        }
        int[] points = new int[exercise.mBean.list.size()];
        for (int i = 0; i < exercise.mBean.list.size(); i++) {
            // Exercise times are whole seconds held as strings; markers are in milliseconds to
            // match the seek bar max taken from getDuration, so "75" becomes 75000.
            points[i] = Integer.valueOf(exercise.mBean.list.get(i).time) * 1000;
        }
        if (seekBar != null) {
            seekBar.setPoints(points);
            seekBar.setMax(mVideoView.getDuration());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering from EventBus first stops events from reaching the activity during
        // teardown, and clearing the handler drops pending retry and cached-playback runnables
        // before the player is released.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        resources.release();
        handler.removeCallbacksAndMessages(null);
        course.removeOnResultListener(this);
        videoUrl.removeOnResultListener(this);
        exercise.removeOnResultListener(this);
        shareDetail.removeOnResultListener(this);
        CountDownService.startCancelTag(this, new CountDownService.CountDownCancelTag("CourseActivity"));
        mVideoView.release();
        CacheUtil.instance().stopHttpServer();
        super.onDestroy();
    }

    /**
     * A payment event counts only when its "tvid" extra matches the loaded course; the course is
     * then reloaded and the pages rebuilt so they reflect the purchase.
     */
    public void onEventMainThread(PayBase.PayEvent event) {
        if (course.isNew()) {
            if (course.mBean.data.info.tvid.equals(event.extras.getString("tvid"))) {
                course.request();
                setupPages();
                new PayResultHandler(this, event.orderId);
            }
        }
    }

    /**
     * On each play time tick, exercises open automatically when the user setting is positive or,
     * when the setting is negative, when the loaded server config's open_exercise is positive. A
     * setting of 0 turns automatic opening off.
     */
    public void onEventMainThread(MediaController.PlayTimeEvent event) {
        boolean autoExercise = false;
        int key = AppSettings.getInstance().getExerciseSetting();
        if (key < 0) {
            if (config.isNew()) {
                autoExercise = config.mBean.info.andriod.open_exercise > 0;
            }
        } else {
            autoExercise = key > 0;
        }
        if (autoExercise) {
            int index = findExerciseAt(event.time);
            if (index != -1) {
                showExercise(index, true);
            }
        }
    }

    /**
     * Returns the index of an exercise to open at position pos in milliseconds, or -1. The loop
     * assumes the list is in ascending time order: earlier items are skipped and the first item
     * past the window ends the search.
     */
    int findExerciseAt(int pos) {
        if (exercise.isNew()) {
            ArrayList<Integer> points = pointsByIndex.get(currentIndex);
            for (int i = 0; i < exercise.mBean.list.size(); i++) {
                StructExercise.StructBean.ItemBean item = exercise.mBean.list.get(i);
                int time = Integer.valueOf(item.time) * 1000;
                // an exercise matches within 800 ms of the position
                if (time < pos - 800) {
                    continue;
                } else if (time > pos + 800) {
                    break;
                }
                // The first item inside the window decides the result: if it is already answered,
                // or was already offered for this video index, nothing opens even when a later
                // item also falls in the window.
                if (ExerciseDb.getInstance(this).hasAnswered(exercise.mTvid, exercise.mVid, item.id)) {
                    return -1;
                }
                if (points != null && points.contains(time)) {
                    return -1;
                }
                // Recording the time here makes the same exercise return -1 on the next ticks
                // inside the same window; with pos 12300 and time "12", 12000 lies inside 11500 to
                // 13100 and is stored once.
                if (points == null) {
                    points = new ArrayList<>();
                    pointsByIndex.put(currentIndex, points);
                }
                points.add(time);
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar and action bar and lets the video fill the window;
        // portrait restores both, shrinks the video area back and closes any player popups.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.debug(TAG, "orientation landscape");
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            setFullscreenLayout(true);
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.debug(TAG, "orientation portrait");
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            setFullscreenLayout(false);
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.show();
            }
            dismissPopups();
        }
    }

    /**
     * Switches the video area between filling its parent and a fixed height derived from the
     * screen width, then updates the controller layout and the exercise markers to match.
     */
    private void setFullscreenLayout(boolean fullscreen) {
        if (fullscreen) {
            ViewGroup.LayoutParams lps = mVideoArea.getLayoutParams();
            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoArea.setLayoutParams(lps);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ViewGroup.LayoutParams lps = mVideoArea.getLayoutParams();
            // The height is the screen width divided by about 1.778; a 1080 pixel wide screen
            // gives a 607 pixel tall video area.
            lps.height = (int) (metrics.widthPixels / 1.7777999639511108);
            mVideoArea.setLayoutParams(lps);
        }
        mController.setLayout(fullscreen);
        refreshExerciseMarkers();
    }

    /**
     * Reports the time elapsed since watchStartTime at most once per request, because
     * watchStartTime is reset to 0. It also counts a play hit, bumps the local watcher count, logs
     * the play, marks an unstarted chapter as started with progress 1, and requests the barrage
     * list for the video.
     */
    public void onEventMainThread(MediaController.PlayCompleteEvent event) {
        if (course.isNew()) {
            if (watchStartTime != 0) {
                ActivityHelper.reportPrepareTime("Course", (int) (System.currentTimeMillis() - watchStartTime));
            }
            watchStartTime = 0;
            new StructAddPlayHit(course.mBean.data.info.tvid).request();
            ++course.mBean.data.info.watchers;
            StructCourse.StructBean.DataBean.VideoBean video = course.mBean.data.video_list.get(currentIndex);
            ActivityHelper.logPlay(
                    this,
                    course.mBean.data.info.tvid,
                    course.mBean.data.info.name,
                    video.video_id,
                    video.name,
                    currentIndex);
            if (video.learn_progress_rate == 0) {
                video.learn_progress_rate = 1;
                de.greenrobot.event.EventBus.getDefault().post(new ExerciseVideoFragment.ChapterProgressEvent(currentIndex));
            }
            StructBarrage barrage = new StructBarrage();
            barrage.setContent(video.video_id, 0, 0);
            barrage.addOnResultListener(this);
            barrage.request();
            refreshExerciseMarkers();
        }
    }

    /**
     * Reports watch progress for the current video; position and buffer are raised to at least 1
     * before sending.
     */
    public void onEventMainThread(MediaController.VideoProgressEvent event) {
        if (currentIndex != -1) {
            new StructAddPlayTime(
                    course.mBean.data.info.tvid,
                    course.mBean.data.video_list.get(currentIndex).video_id,
                    event.duration,
                    Math.max(1, event.position),
                    Math.max(1, event.buffer)).request();
        }
    }

    /**
     * Leaves the activity only when backPressHelper.requestOrientation(0) returns false;
     * super.onBackPressed bypasses this class's own override and its controller check.
     */
    public void onEventMainThread(MediaController.BackEvent event) {
        if (!backPressHelper.requestOrientation(0)) {
            super.onBackPressed();
        }
    }

    /**
     * The popup is created once and reused; it is shown only when course data is loaded, but the
     * controls are hidden either way.
     */
    public void onEventMainThread(MediaController.SelectPartEvent event) {
        if (morePopup == null) {
            morePopup = new MorePopup(this);
            morePopup.setOnSelectListener(new MorePopupListener(this));
        }
        if (course.isNew()) {
            morePopup.show(course, currentIndex);
        }
        mController.hideController();
    }

    /**
     * Returning true marks the error as handled for MediaPlayer. Saving the index in lastIndex
     * lets a later automatic play request return to the failed video.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mVideoView.release();
        lastIndex = currentIndex;
        currentIndex = -1;
        Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Pauses the video and opens ExerciseActivity with the exercise data, the start index and the
     * single flag; the video resumes in onActivityResult.
     */
    final void showExercise(int index, boolean single) {
        if (exercise != null && exercise.isNew()) {
            mVideoView.pause();
            Intent intent = new Intent(this, ExerciseActivity.class);
            intent.putExtra("exercise", exercise);
            intent.putExtra("start_index", index);
            intent.putExtra("single_exercise", single);
            startActivityForResult(intent, REQUEST_EXERCISE);
        }
    }

    /**
     * The exercise list popup is created on first use and opens only when exercise data is loaded.
     */
    public void onEventMainThread(MediaController.ExerciseEvent event) {
        if (exercise.isNew()) {
            if (exercisePopup == null) {
                exercisePopup = new ExercisePopup(this);
                exercisePopup.setOnSelectListener(new ExercisePopupListener(this));
            }
            exercisePopup.show(exercise);
            mController.hideController();
        }
    }

    /**
     * When isLazy and isError both hold, the share details are requested again instead of shared;
     * sharing happens only once the details are loaded and a share helper exists, so a tap while
     * loading does nothing.
     */
    public void onEventMainThread(MediaController.ShareEvent event) {
        if (shareDetail.isLazy() && shareDetail.isError()) {
            shareDetail.request();
        } else if (shareDetail.isNew() && shareHelper != null) {
            shareHelper.share(
                    this,
                    shareDetail.mBean.title,
                    shareDetail.mBean.content,
                    shareDetail.mBean.picture,
                    shareDetail.mBean.url);
            shareHelper.setStatInfo(0, courseId, shareDetail.mBean.title);
        }
    }

    /**
     * Advances to the next video from its start; on the last video the event is ignored.
     */
    public void onEventMainThread(MediaController.NextEvent event) {
        if (currentIndex + 1 < course.mBean.data.video_list.size()) {
            onEventMainThread(new MediaController.PlayRequestEvent(currentIndex + 1, null));
        }
    }

    /**
     * Marks the current chapter as fully watched and tells the chapter list, then advances like
     * NextEvent.
     */
    public void onEventMainThread(MediaController.NextVideoEvent event) {
        course.mBean.data.video_list.get(currentIndex).learn_progress_rate = 100;
        de.greenrobot.event.EventBus.getDefault().post(new ExerciseVideoFragment.ChapterProgressEvent(currentIndex));
        if (currentIndex + 1 < course.mBean.data.video_list.size()) {
            onEventMainThread(new MediaController.PlayRequestEvent(currentIndex + 1, null));
        }
    }

    /**
     * Lists the clarities of the loaded video URL data with the saved clarity as the current
     * choice; the dialog is created once and reused.
     */
    public void onEventMainThread(MediaController.MoreEvent event) {
        if (clarityDialog == null) {
            clarityDialog = new ClarityDialog(this);
            clarityDialog.setOnSelectListener(new ClarityDialogListener(this));
        }
        clarityDialog.setClarities(videoUrl.getClarities(this), AppSettings.getInstance().getClarity());
        clarityDialog.show();
        mController.hideController();
    }

    public void onEventMainThread(MediaController.FullscreenToggleEvent event) {
    }

    /**
     * Asks backPressHelper for orientation 1.
     */
    public void onEventMainThread(MediaController.FullscreenEvent event) {
        backPressHelper.requestOrientation(1);
    }

    public void onEventMainThread(MediaController.ClarityEvent event) {
        if (clarityPicker == null) {
            clarityPicker = new ClarityPicker(this);
            clarityPicker.setOnSelectListener(new ClarityDialogListener(this));
            clarityPicker.setOnDismissListener(new ClarityPickerDismissListener(this));
        }
        clarityPicker.show(event.view.get(), videoUrl.getClarities(this));
        mController.show(60000);
    }

    /**
     * Linear search of video_list for the entry whose video_id, converted by ColorUtil.toInt,
     * equals vid; returns -1 when none matches.
     */
    private int findVideoIndex(int vid) {
        int count = course.mBean.data.video_list.size();
        for (int i = 0; i < count; i++) {
            StructCourse.StructBean.DataBean.VideoBean v = course.mBean.data.video_list.get(i);
            if (ColorUtil.toInt(v.video_id) == vid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Central play entry: event.code is a video index, or -1 to let the activity choose, and
     * event.url is a requested clarity or null. It resolves the index, checks payment and login,
     * then plays a cached download if one fits, switches clarity in place, or requests a new video
     * URL. Nothing happens until course data is loaded.
     */
    public void onEventMainThread(MediaController.PlayRequestEvent event) {
        if (course.isNew()) {
            int idx = -1;
            // -1 picks the requested video, the last index or the last watched one
            if (event.code == -1) {
                if (videoId != 0) {
                    idx = findVideoIndex(videoId);
                }
                if (idx == -1 && lastIndex != -1) {
                    idx = lastIndex;
                }
                // The videoId and lastIndex routes keep the seekPosition from the intent; only the
                // server's last watch info replaces it with its own position in milliseconds.
                if (idx == -1 && course.mBean.data.info.last_watch_info != null) {
                    int vid = ColorUtil.toInt(course.mBean.data.info.last_watch_info.vid);
                    if (vid != 0) {
                        idx = findVideoIndex(vid);
                        if (idx != -1) {
                            seekPosition = course.mBean.data.info.last_watch_info.timesec * 1000;
                        }
                    }
                }
                // With no usable choice, playback starts at the first video from the beginning.
                if (idx == -1) {
                    idx = 0;
                    seekPosition = 0;
                }
                event.code = idx;
            } else if (event.url == null) {
                seekPosition = 0;
            } else {
                seekPosition = mVideoView.getCurrentPosition();
            }

            // A locked video in an unpaid course is held in pendingIndex. If login is still needed
            // the request stops here and the LoginMarker handler replays it; for non-test courses
            // the buy dialog opens instead, and test courses go on to play.
            if (course.mBean.data.info.has_pay == 0
                    && course.mBean.data.video_list.get(event.code).isfree == 0) {
                pendingIndex = event.code;
                if (!LoginUtil.loginIfNeeded(this)) {
                    return;
                }
                if (!course.mBean.data.info.is_test) {
                    BuyConfirmDialog dialog = new BuyConfirmDialog();
                    dialog.show(getSupportFragmentManager(), "dialog_buy_confirm");
                    return;
                }
            }

            // A local download is preferred over streaming; on success only the selection state is
            // updated here, because the local playback is posted by tryPlayFromCache.
            boolean playFromCache = tryPlayFromCache(event);

            if (playFromCache) {
                startPlayback(event);
            } else {
                // Start of the wait that the PlayCompleteEvent handler reports.
                watchStartTime = System.currentTimeMillis();
                // A clarity change while URL data is already loaded switches streams in place; if
                // no URL fits, the code falls through and requests the URL again.
                if (event.url != null && videoUrl.isNew()) {
                    AppSettings.getInstance().setClarity(event.url);
                    if (playFromUrl()) {
                        startPlayback(event);
                        return;
                    }
                } else if (event.code == currentIndex) {
                    return;
                }
                // A new URL is requested and the selection updated right away, while the old video
                // is released; playback starts later, when onResult receives the URL and calls
                // playFromUrl.
                if (event.code < course.mBean.data.video_list.size()) {
                    StructCourse.StructBean.DataBean.VideoBean video = course.mBean.data.video_list.get(event.code);
                    videoUrl.setParameter(courseId, video.video_id);
                    videoUrl.request();
                    mController.reset();
                    mController.setVideoTitle(video.name);
                    startPlayback(event);
                    mVideoView.release();
                    if (event.url != null) {
                        AppSettings.getInstance().setClarity(event.url);
                    }
                }
            }
        }
    }

    /**
     * Marks event.code as the current video, clears any pending paid request, starts loading that
     * video's exercises and tells the chapter list which chapter is selected.
     */
    private void startPlayback(MediaController.PlayRequestEvent event) {
        currentIndex = event.code;
        pendingIndex = -1;
        exercise.setParams(
                course.mBean.data.info.tvid,
                course.mBean.data.video_list.get(currentIndex).video_id);
        exercise.request();
        de.greenrobot.event.EventBus.getDefault().post(new ExerciseVideoFragment.ChapterSelectEvent(currentIndex));
    }

    /**
     * Confirming the buy dialog opens the payment screen for the course's goods; a finished
     * payment comes back as a PayEvent.
     */
    public void onEventMainThread(BuyConfirmDialog.ConfirmEvent event) {
        Intent pay = new Intent(this, PayInfoActivity.class);
        pay.putExtra("type", 1);
        pay.putExtra("tvid", course.mBean.data.info.tvid);
        pay.putExtra("goods_id", course.mBean.data.info.goods_id);
        pay.putExtra("buy_from", ActivityHelper.BuyFrom.FromPlayer.ordinal());
        startActivity(pay);
    }

    /**
     * After login, a paid video that was waiting is requested again, which now passes the login
     * check.
     */
    public void onEventMainThread(LoginUtil.LoginMarker marker) {
        if (pendingIndex != -1) {
            onEventMainThread(new MediaController.PlayRequestEvent(pendingIndex, null));
        }
    }

    /**
     * The overlay is created on first use and reused; the volume handler follows the same pattern.
     */
    public void onEventMainThread(PlayerEvents.BrightnessEvent event) {
        if (brightnessPopup == null) {
            brightnessPopup = new OverlayIndicator(this, R.drawable.ic_brightness);
        }
        brightnessPopup.show();
        brightnessPopup.setProgress(event.value);
    }

    public void onEventMainThread(PlayerEvents.VolumeEvent event) {
        if (volumePopup == null) {
            volumePopup = new OverlayIndicator(this, R.drawable.ic_volumn);
        }
        volumePopup.show();
        volumePopup.setProgress(event.value);
    }

    public void onEventMainThread(PlayerEvents.OverlayDismissEvent event) {
        dismissPopups();
    }

    /**
     * An index of -1 means the video that is playing now.
     */
    public void onEventMainThread(MediaController.DownloadEvent event) {
        if (event.index == -1) {
            downloadVideo(currentIndex);
        } else {
            downloadVideo(event.index);
        }
    }

    /**
     * Only replies whose title equals the tag this activity gives SendReplyActivity are posted, as
     * a barrage at the current playback position of the current video.
     */
    public void onEventMainThread(SendReplyActivity.ReplyData data) {
        if (CourseActivity.class.toString().equals(data.title)) {
            if (course.isNew() && currentIndex != -1) {
                StructCourse.StructBean.DataBean.VideoBean video = course.mBean.data.video_list.get(currentIndex);
                StructAddBarrage barrage = new StructAddBarrage();
                barrage.setContent(video.video_id, data.content, mVideoView.getCurrentPosition());
                barrage.request();
            }
        }
    }

    /**
     * Opens the reply screen, tagged with this class's name, so the ReplyData handler can
     * recognise the answer.
     */
    public void onEventMainThread(MediaController.ControllerShowEvent event) {
        if (currentIndex != -1) {
            startActivity(
                    new Intent(this, SendReplyActivity.class)
                            .putExtra("tag", CourseActivity.class.toString()));
        }
    }

    /**
     * Queues a video for download when the user is logged in, the index is inside video_list, and
     * the course is paid or the video is free; each outcome shows a matching toast, and an
     * out-of-range index does nothing.
     */
    private void downloadVideo(int index) {
        if (LoginUtil.needLogin()) {
            Toast.makeText(this, R.string.course_download_need_login, Toast.LENGTH_SHORT).show();
        } else if (course.isNew() && index >= 0 && course.mBean.data.video_list.size() > index) {
            StructCourse.StructBean.DataBean.VideoBean video = course.mBean.data.video_list.get(index);
            if (course.mBean.data.info.has_pay == 1 || video.isfree == 1) {
                try {
                    DownloadInfo info = new DownloadInfo(
                            course.mBean.data.info.tvid,
                            video.video_id,
                            AppSettings.getInstance().getClarity(),
                            ColorUtil.toInt(video.curr_episode),
                            course.mBean.data.info.name,
                            video.name,
                            course.mBean.data.info.picture,
                            course.mBean.data.info.teacher_name,
                            video.duration);
                    CacheUtil.instance().add(info);
                    Toast.makeText(this, R.string.course_download_add, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, R.string.course_download_buy, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any result for the exercise request resumes the video, whatever the result code; other
     * results go to the share helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXERCISE) {
            mVideoView.start();
        } else if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResult(StructBase2 source, StructBase2.ResultCode code, String message) {
        if (source == course && code == StructBase2.ResultCode.Success) {
            mPages.getAdapter().notifyDataSetChanged();
            // The pages are rebuilt from scratch because getItemPosition returns POSITION_NONE, so
            // every fragment is recreated with the new course data.
            mPages.setCurrentItem(0, false);
            mTabs.setupWithViewPager(mPages);
            scheduleCountDowns();
            mController.setBackgroundImage(course.mBean.data.info.picture);
            // A waiting paid video takes priority; otherwise playback starts automatically only
            // when nothing plays and either the network is up with the autoplay setting on, or the
            // URI asked for autoplay.
            if (pendingIndex != -1) {
                onEventMainThread(new MediaController.PlayRequestEvent(pendingIndex, null));
            } else if (!mVideoView.isPlaying()) {
                if ((NetworkUtil.isNetworkConnected(this) && AppSettings.getInstance().isAutoPlay())
                        || autoPlay) {
                    onEventMainThread(new MediaController.PlayRequestEvent(-1, null));
                }
            }
        } else if (source == videoUrl) {
            if (code == StructBase2.ResultCode.Success) {
                playFromUrl();
            } else {
                Logger.error(TAG, "request play url error");
                ActivityHelper.logPlayError(this, message);
                // Failed URL requests are retried at once, then after 1 s, then after 3 s,
                // depending on getRetryTimes; after that the player stops, the index is saved in
                // lastIndex and a network error is shown.
                int times = videoUrl.getRetryTimes();
                if (times == 0) {
                    handler.post(retryPlayRunnable);
                } else if (times == 1) {
                    handler.postDelayed(retryPlayRunnable, 1000l);
                } else if (times == 2) {
                    handler.postDelayed(retryPlayRunnable, 3000l);
                } else {
                    mVideoView.release();
                    lastIndex = currentIndex;
                    currentIndex = -1;
                    Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (!(source instanceof StructBarrage) && source == exercise) {
            refreshExerciseMarkers();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Plays a downloaded copy when one exists for this video and either the device is offline, no
     * clarity was requested, or the requested clarity matches the download's. Returns whether it
     * did.
     */
    private boolean tryPlayFromCache(MediaController.PlayRequestEvent event) {
        StructCourse.StructBean.DataBean.VideoBean video = course.mBean.data.video_list.get(event.code);
        DownloadInfo info = CacheUtil.instance()
                .getDownloadInfoWithClarity(courseId, video.video_id);
        if (info != null
                && (!NetworkUtil.isNetworkConnected(this)
                || event.url == null
                || event.url.equals(info.clarity))) {
            mVideoView.release();
            CacheUtil.instance().stopHttpServer();
            mController.reset();
            mController.setVideoTitle(video.name);
            // Local playback is posted 100 ms later on handler, which onDestroy clears.
            handler.postDelayed(new PlayDownloadRunnable(this, info), 100l);
            return true;
        }
        return false;
    }

    /**
     * Picks a URL for the saved clarity, starts it at seekPosition and stores the clarity actually
     * used; getUrl returns the clarity first and the address second. Returns false only when URL
     * data is not loaded or no URL is found.
     */
    private boolean playFromUrl() {
        if (videoUrl.isNew()) {
            String bench = AppSettings.getInstance().getClarity();
            String[] urlAndClarity = videoUrl.getUrl(bench);
            if (urlAndClarity != null) {
                mVideoView.release();
                try {
                    mVideoView.setVideoPath(urlAndClarity[1]);
                    mVideoView.seekTo(seekPosition);
                    mVideoView.start();
                    mController.setVideoClarity(urlAndClarity[0]);
                    AppSettings.getInstance().setClarity(urlAndClarity[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True is returned once a URL was found, even if starting the player threw.
                return true;
            }
        }
        return false;
    }

    /**
     * In landscape, a first press only hides visible controls. In portrait the activity closes;
     * otherwise it closes only when backPressHelper.requestOrientation(0) returns false.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT) {
            if (mController.isControllerShowing()) {
                mController.hideController();
                return;
            }
        }
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT
                || !backPressHelper.requestOrientation(0)) {
            super.onBackPressed();
            return;
        }
    }

    /**
     * Closes every player popup that is showing and returns whether any was.
     */
    private boolean dismissPopups() {
        boolean popup = false;
        if (brightnessPopup != null && brightnessPopup.isShowing()) {
            brightnessPopup.dismiss();
            popup = true;
        }
        if (exercisePopup != null && exercisePopup.isShowing()) {
            exercisePopup.dismiss();
            popup = true;
        }
        if (volumePopup != null && volumePopup.isShowing()) {
            volumePopup.dismiss();
            popup = true;
        }
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            popup = true;
        }
        if (clarityDialog != null && clarityDialog.isShowing()) {
            clarityDialog.dismiss();
            popup = true;
        }
        if (clarityPicker != null && clarityPicker.isShowing()) {
            clarityPicker.dismiss();
            popup = true;
        }
        return popup;
    }

    /**
     * One shared instance for all retry posts, so removing the handler's callbacks in onDestroy
     * drops any pending retry.
     */
    private Runnable retryPlayRunnable = new RetryPlayRunnable(this);

    /**
     * Tabs for the course pages. Title index 1 is hidden when the course is not loaded or its
     * is_show_comment is 0, so getItem, getCount and getPageTitle all shift positions after the
     * first by one in that case.
     */
    class CoursePagerAdapter extends FragmentStatePagerAdapter {

        CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            int offset = 0;
            if (course.isNew()) {
                if (course.mBean.data.info.is_show_comment == 0) {
                    offset = 1;
                }
            } else {
                offset = 1;
            }
            // With four titles and the hidden page, pager positions 0, 1 and 2 map to 0, 2 and 3,
            // giving DetailEvents and two NoteFragment pages; without it, 0 to 3 map to
            // themselves.
            position = position + ((position > 0 && offset != 0) ? 1 : 0);
            Fragment fragment = createFragment(position);
            Bundle args = new Bundle();
            args.putString("id", courseId);
            args.putBoolean("has_pay", hasPay);
            args.putInt("index", currentIndex);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged recreate every page instead of keeping the
            // old fragments.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            int offset = 0;
            if (course.isNew()) {
                if (course.mBean.data.info.is_show_comment == 0) {
                    offset = 1;
                }
            } else {
                offset = 1;
            }
            // No titles gives no pages; otherwise one fewer page than titles when the page at
            // index 1 is hidden.
            return pageTitles != null
                    ? pageTitles.length - ((offset != 0) ? 1 : 0)
                    : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int offset = 0;
            if (course.isNew()) {
                if (course.mBean.data.info.is_show_comment == 0) {
                    offset = 1;
                }
            } else {
                offset = 1;
            }
            position = position + ((position > 0 && offset != 0) ? 1 : 0);
            return pageTitles[position];
        }

        /**
         * Positions 2 and 3 both create a NoteFragment, and any position outside 0 to 3 falls back
         * to DetailEvents.
         */
        private Fragment createFragment(int position) {
            BaseFragment fragment;
            switch (position) {
                default:
                case 0:
                    fragment = new DetailEvents();
                    break;
                case 1:
                    fragment = new ExerciseVideoFragment();
                    break;
                case 2:
                    fragment = new NoteFragment();
                    break;
                case 3:
                    fragment = new NoteFragment();
                    break;
            }
            return fragment;
        }
    }
}
