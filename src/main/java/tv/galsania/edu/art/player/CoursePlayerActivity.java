/*
 * Plays a course's videos full screen under remote-key control, keeping paid or login-only
 * episodes behind login and purchase flows and overlaying barrage comments and exercise markers on
 * the timeline. onCreate reads the course, episode index and start positions from the intent,
 * calls playEpisode, attaches result listeners to the URL, exercise and course requests, then
 * builds the views in initViews. playEpisode either fires the URL and exercise requests for the
 * chosen episode or, once URL results are in, plays the stream for a clarity key, optionally
 * through the offline cache proxy. Key presses open and move between four sliding sub-panels
 * inside one controls panel, and the open one is tracked in focusedPanel.
 */
package tv.galsania.edu.art.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.FullscreenActivity;
import tv.galsania.edu.art.activity.LoginActivity;
import tv.galsania.edu.art.activity.PlayerGuideActivity;
import tv.galsania.edu.art.cache.OfflineCache;
import tv.galsania.edu.art.cache.PlayerCacheListener;
import tv.galsania.edu.art.login.LoginHelper;
import tv.galsania.edu.art.service.HttpServer;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructBarrage;
import tv.galsania.edu.art.struct.impl.StructBuy;
import tv.galsania.edu.art.struct.impl.StructCourse;
import tv.galsania.edu.art.struct.impl.StructCourse$StructBean$DataBean$VideoBean;
import tv.galsania.edu.art.struct.impl.StructDangbeiGoodPID;
import tv.galsania.edu.art.struct.impl.StructExercise;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructUrl;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.track.PayEntrance;
import tv.galsania.edu.art.track.PayType;
import tv.galsania.edu.art.ui.BuyDialog;
import tv.galsania.edu.art.ui.BuyResultListener;
import tv.galsania.edu.art.ui.CourseHolder;
import tv.galsania.edu.art.ui.CoursePayDialog;
import tv.galsania.edu.art.ui.ExerciseDialog;
import tv.galsania.edu.art.util.ConfigManager;
import tv.galsania.edu.art.util.FeatureFlags;
import tv.galsania.edu.art.util.PlatformUtils;
import tv.galsania.edu.art.util.StorageUtils;
import tv.galsania.edu.art.util.ViewUtils;

public class CoursePlayerActivity extends FullscreenActivity implements PlayerCacheListener {
    /**
     * Deserialized from the intent extra "data"; its mBean.data carries info (tvid, name, price,
     * discount, has_pay, is_test) and video_list, and most readers below return null, 0 or do
     * nothing while it or mBean is null.
     */
    public StructCourse course;
    protected VideoView videoView;
    protected MediaController mediaController;
    DanmakuSurfaceView danmakuView;
    DanmakuParser danmakuParser;
    /**
     * Set to true by pauseDanmaku and releaseDanmaku whenever they hold the barrage; nothing in
     * this class sets it back to false.
     */
    boolean danmakuPausedByUs;
    BroadcastReceiver barrageReceiver;
    CheckedTextView subtitleCheck;
    private ImageView coverImage;
    ListView definitionListView;
    ListView clarityListView;
    View subtitlePanel;
    ListView episodeListView;
    /**
     * Looked up by video id in isFreeVideo and handed to ExerciseDialog; a stored value of 0 marks
     * a free video.
     */
    Map<String, Integer> freeVideoMap;
    BaseAdapter episodeAdapter;
    BaseAdapter clarityAdapter;
    List<String> clarityList;
    LinearLayout controlsPanel;
    public LoginHelper statsTracker;
    private TextView clarityText;
    private TextView topLeftText;
    private TextView topRightText;
    private TextView bottomLeftText;
    private TextView bottomRightText;
    TextView definitionText;
    private TextView episodeText;
    private TextView clarityItemText;
    /**
     * Clarity key and episode index that playEpisode was asked for when it reached the login or
     * purchase gate.
     */
    String pendingVideoId;
    int pendingIndex;
    /**
     * Filled from the intent extras "position" and "seek", each defaulting to 0.
     */
    private int startPosition;
    private int startSeek;
    CourseHolder payStats;
    StructDangbeiGoodPID dangbeiGood;
    private BaseAdapter playlistAdapter;
    private boolean playerReady;
    private boolean panelVisible;
    /**
     * Which sub-panel holds focus: -1 none, 0 episode list, 1 clarity list, 2 definition list, 3
     * subtitle toggle; each show and hide method checks and sets its own value.
     */
    private int focusedPanel;
    HashMap<Integer, Integer> progressMap;
    /**
     * Episode shown in titles; starts at -1 and is replaced by the intent extra "index" (default
     * 0) in onCreate.
     */
    int currentIndex;
    /**
     * Remembers the course tvid and video id it was last set for (mEpisodeId, mPartId), which
     * playEpisode compares before reusing its results.
     */
    StructUrl urlRequest;
    StructExercise exerciseRequest;
    /**
     * Clarity key to display label, filled in onCreate and read by playVideo to label the
     * definition text.
     */
    protected HashMap<String, String> clarityNames;
    private int lastFocus;
    Handler handler;
    private boolean shareEnabled;
    /**
     * Free-space threshold that StorageUtils.getFreeSpace must exceed before playback goes through
     * the offline cache proxy.
     */
    Long minDelayMs;
    boolean danmakuEnabled;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * leaves the screen.
     */
    private long lastBackTime;
    boolean freePreview;
    private OnResultListener resultListener;
    Runnable hideRunnable;
    private OnResultListener courseListener;
    private BuyResultListener buyListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View.OnClickListener clickListener;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Creates every listener and adapter up front, each bound to this activity, so initViews can
     * attach them; all view fields stay null until initViews runs.
     */
    public CoursePlayerActivity() {
        this.statsTracker = new LoginHelper();
        this.playlistAdapter = new PlaylistAdapter(this);
        this.playerReady = false;
        this.panelVisible = false;
        this.focusedPanel = -1;
        this.progressMap = new HashMap();
        this.currentIndex = -1;
        this.urlRequest = new StructUrl();
        this.exerciseRequest = new StructExercise();
        this.clarityNames = null;
        this.startPosition = 0;
        this.lastFocus = -1;
        this.handler = new Handler();
        this.minDelayMs = Long.valueOf(200);
        this.barrageReceiver = new BarrageReceiver(this);
        this.resultListener = new ResultListener(this);
        this.hideRunnable = new HideRunnable(this);
        this.courseListener = new CourseResultListener(this);
        this.buyListener = new BuyResultCallback(this);
        this.layoutListener = new LayoutListener(this);
        this.clickListener = new ClickListener(this);
        this.itemClickListener = new ItemClickListener(this);
        this.episodeAdapter = new EpisodeAdapter(this);
        this.clarityAdapter = new ClarityAdapter(this);
        this.controlsPanel = null;
    }

    /**
     * Acts only while the clarity list (panel 1) is focused: drops focus, deselects its header and
     * animates the list upward off screen.
     */
    private void hideClarityPanel() {
        if (this.focusedPanel == 1) {
            this.focusedPanel = -1;
            this.clarityListView.clearFocus();
            this.clarityListView.setFocusable(false);
            this.clarityItemText.setSelected(false);
            this.clarityListView.animate().cancel();
            this.clarityListView.animate().translationY((float) (-this.episodeListView.getMeasuredHeight())).start();
        }
    }

    /**
     * Acts only while the subtitle toggle (panel 3) is focused, then slides the subtitle panel up
     * by its own measured height.
     */
    private void hideSubtitlePanel() {
        if (this.focusedPanel == 3) {
            this.focusedPanel = -1;
            this.subtitleCheck.clearFocus();
            this.subtitleCheck.setFocusable(false);
            this.subtitlePanel.animate().cancel();
            this.subtitlePanel.animate().translationY((float) (-this.subtitlePanel.getMeasuredHeight())).start();
        }
    }

    /**
     * Acts only while the definition list (panel 2) is focused, then clears focus and slides the
     * list up out of view.
     */
    private void hideDefinitionPanel() {
        if (this.focusedPanel == 2) {
            this.focusedPanel = -1;
            this.definitionListView.clearFocus();
            this.definitionListView.setFocusable(false);
            this.definitionText.setSelected(false);
            this.definitionListView.animate().cancel();
            this.definitionListView.animate().translationY((float) (-this.definitionListView.getMeasuredHeight())).start();
        }
    }

    /**
     * Posts DelayedHideTask on the controls panel to run 10000 ms later; each call posts a new
     * task.
     */
    private void scheduleAutoHide() {
        this.controlsPanel.postDelayed(new DelayedHideTask(this), 10000L);
    }

    /**
     * Does nothing unless the controls panel is open; gives seek focus back to the media
     * controller and calls all four hide methods, of which only the one matching focusedPanel
     * acts, then slides the whole controls panel up by its measured height.
     */
    final void hideAllPanels() {
        if (this.panelVisible) {
            this.panelVisible = false;
            this.mediaController.setSeekFocous(true);
            hideDefinitionPanel();
            hideSubtitlePanel();
            hideEpisodePanel();
            hideClarityPanel();
            this.focusedPanel = -1;
            this.controlsPanel.animate().cancel();
            this.controlsPanel.animate().translationY((float) (-this.controlsPanel.getMeasuredHeight())).start();
        }
    }

    /**
     * Acts only while the episode list (panel 0) is focused, then drops its focus and slides it up
     * out of view.
     */
    private void hideEpisodePanel() {
        if (this.focusedPanel == 0) {
            this.focusedPanel = -1;
            this.episodeListView.clearFocus();
            this.episodeListView.setFocusable(false);
            this.episodeText.setSelected(false);
            this.episodeListView.animate().cancel();
            this.episodeListView.animate().translationY((float) (-this.episodeListView.getMeasuredHeight())).start();
        }
    }

    /**
     * Checking isShowing first avoids re-showing a controller that is already visible.
     */
    private void showMediaControls() {
        if (!this.mediaController.isShowing()) {
            this.mediaController.show();
        }
    }

    final void hideMediaControls() {
        if (this.mediaController.isShowing()) {
            this.mediaController.hide();
        }
    }

    /**
     * Pauses the video before the dialog opens; the dialog gets the exercise results and the
     * free-video map, and DialogDismissListener is told when it closes.
     */
    private void showExerciseDialog(int i, boolean z) {
        pausePlayback();
        StructExercise exercise = getExercise();
        ExerciseDialog exerciseDialog = new ExerciseDialog(this, exercise, this.freeVideoMap, i, z);
        exerciseDialog.setOnDismissListener(new DialogDismissListener(this));
        exerciseDialog.show();
    }

    /**
     * Marks the loaded course as paid, so the has_pay == 0 test in playEpisode no longer blocks
     * its episodes. The tracked amount is price times discount cut to an int, for example price 30
     * and discount 80 give 2400, the same scale startPurchase tracks.
     */
    private void handlePurchase(PayType payType) {
        this.course.mBean.data.info.has_pay = 1;
        Toast.makeText(this, 2131099716, Toast.LENGTH_LONG).show();
        int doubleValue = (int) (Double.valueOf(this.course.mBean.data.info.price).doubleValue() * Double.valueOf(this.course.mBean.data.info.discount).doubleValue());
        EventTracker.trackPaid(this, this.course.mBean.data.info.tvid, this.course.mBean.data.info.name, payType, doubleValue);
    }

    /**
     * Keycodes are Android's KeyEvent constants: 19 and 20 are D-pad up and down, 82 menu, 21
     * left, 22 right, 23 D-pad center and 66 enter. Returning false lets onKeyUp pass the key on
     * to the superclass.
     */
    private boolean handleKeyEvent(int i, KeyEvent keyEvent) {
        switch (i) {
            case 19:
            case 20:
            case 82:
                onMenuKey();
                return true;
            case 21:
                // Left walks the open sub-panel from 0 to 1 to 2 to 3; the step into the subtitle
                // panel is skipped on the lite channel, where that panel is hidden, and the key is
                // still consumed.
                if (this.focusedPanel != -1) {
                    if (this.focusedPanel == 0) {
                        showClarityPanel();
                        return true;
                    } else if (this.focusedPanel == 1) {
                        showDefinitionPanel();
                        return true;
                    } else if (this.focusedPanel == 2 && !PlatformUtils.isLiteChannel()) {
                        showSubtitlePanel();
                        return true;
                    } else {
                        return true;
                    }
                } else if (this.mediaController.isShowing()) {
                    return false;
                } else {
                    showMediaControls();
                    return true;
                }
            case 22:
                // Right walks back from 3 to 2 to 1 to 0; at panel 0 the key is consumed without
                // moving.
                if (this.focusedPanel != -1) {
                    if (this.focusedPanel == 1) {
                        showEpisodeTab();
                        return true;
                    } else if (this.focusedPanel == 2) {
                        showClarityPanel();
                        return true;
                    } else if (this.focusedPanel != 3) {
                        return true;
                    } else {
                        showDefinitionPanel();
                        return true;
                    }
                } else if (this.mediaController.isShowing()) {
                    return false;
                } else {
                    showMediaControls();
                    return true;
                }
            case 23:
            case 66:
                // Center or enter toggles playback; pausing also pauses the barrage and shows the
                // controller, while resuming only restarts the video.
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    pauseDanmaku();
                    showMediaControls();
                    return true;
                }
                this.videoView.start();
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true only when StructLogin reports no login is needed. Otherwise it starts a login,
     * through LoginHelper on channel-account platforms or through LoginActivity with request code
     * 1, and returns false so the caller stops.
     */
    private boolean ensureLoggedIn() {
        if (new StructLogin().needLogin()) {
            if (PlatformUtils.usesChannelAccount()) {
                this.statsTracker.login(this, new LoginCallback(this));
                return false;
            }
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
            return false;
        }
        return true;
    }

    /**
     * Purchase starts only once the user is logged in; otherwise the login flow opened by
     * ensureLoggedIn is left running.
     */
    private void tryPurchase() {
        if (ensureLoggedIn()) {
            startPurchase();
        }
    }

    private void startPurchase() {
        if (this.course != null && this.course.mBean != null) {
            // Price is price times discount over 100, for example 30 and 80 give 24.0. A result of
            // exactly 0.0 is bought directly through StructBuy; any other amount opens a
            // platform-specific purchase path.
            double doubleValue = (Double.valueOf(this.course.mBean.data.info.price).doubleValue() * Double.valueOf(this.course.mBean.data.info.discount).doubleValue()) / 100.0d;
            if (doubleValue == 0.0d) {
                StructBuy structBuy = new StructBuy(0, this.course.mBean.data.info.tvid, false);
                structBuy.request();
                structBuy.addOnResultListener(this.resultListener);
            } else if (PlatformUtils.usesChannelAccount()) {
                BuyDialog buyDialog = new BuyDialog(this, this.course.mBean.data.info.tvid, doubleValue);
                buyDialog.setOnBuyResultListener(this.buyListener);
                buyDialog.show();
            } else if (PlatformUtils.isDangbei()) {
                // Takes courseListener off the previous product request before replacing it, so
                // only the newest request reports to it.
                if (this.dangbeiGood != null) {
                    this.dangbeiGood.removeOnResultListener(this.courseListener);
                }
                this.dangbeiGood = new StructDangbeiGoodPID();
                this.dangbeiGood.addOnResultListener(this.courseListener);
                this.dangbeiGood.setParams(this.course.mBean.data.info.tvid);
                this.dangbeiGood.request();
            } else {
                CoursePayDialog coursePayDialog = new CoursePayDialog(this, 0, this.course.mBean.data.info.tvid, this.course.mBean.data.info.name, doubleValue);
                coursePayDialog.setOnBuyResultListener(this.buyListener);
                coursePayDialog.show();
            }
            // Runs for every branch, recording the amount times 100 as an int, so 24.0 is tracked
            // as 2400.
            EventTracker.trackBuy(this, this.course.mBean.data.info.tvid, this.course.mBean.data.info.name, PayEntrance.FromPlayer, (int) (Double.valueOf(doubleValue).doubleValue() * 100.0d));
        }
    }

    /**
     * Skipped until initViews has set mediaController, since the views are null before that. Jumps
     * the controls panel off screen without animation and clears list focus, but leaves
     * focusedPanel and the clarity list as they are.
     */
    final void resetPanels() {
        if (this.mediaController != null) {
            this.panelVisible = false;
            this.definitionListView.clearFocus();
            this.definitionListView.setFocusable(false);
            this.episodeListView.clearFocus();
            this.episodeListView.setFocusable(false);
            this.subtitleCheck.clearFocus();
            this.subtitleCheck.setFocusable(false);
            this.controlsPanel.setTranslationY((float) (-this.controlsPanel.getMeasuredHeight()));
        }
    }

    private void recycleCoverImage() {
        ViewUtils.recycleView(this.coverImage);
    }

    /**
     * Sizes the panels from the screen width. With a 1920-pixel width the column is 320: off the
     * lite channel the definition and clarity headers are 320 wide, the clarity item header 640
     * and the episode header 1920 - 1280 = 640, and the three lists start at x = 320, 640 and
     * 1280. On the lite channel the definition header and list take 640 and the definition list is
     * not shifted.
     */
    private void updateLayout() {
        // 8 and 0 are View.GONE and View.VISIBLE, so the clarity header and subtitle panel show
        // only off the lite channel.
        int i = 8;
        boolean z = !PlatformUtils.isLiteChannel();
        this.clarityText.setVisibility(z ? 0 : 8);
        View view = this.subtitlePanel;
        if (z) {
            i = 0;
        }
        view.setVisibility(i);
        // The barrage counts as on only when configured on and not on the lite channel; the check
        // mark is set to the opposite of that state.
        boolean z2 = ConfigManager.getInstance().isBarrageOn() && z;
        this.subtitleCheck.setChecked(!z2);
        this.subtitleCheck.setText(z2 ? 2131099838 : 2131099839);
        this.subtitleCheck.setOnClickListener(this.clickListener);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int i2 = displayMetrics.widthPixels;
        // Cover height is one column of screen width minus twice a dimension resource, for example
        // 320 minus 2 times the dimension.
        this.coverImage.getLayoutParams().height = (i2 / 6) - (getResources().getDimensionPixelSize(2131230773) * 2);
        // Panels are laid out in columns of one sixth of the screen width
        int i3 = i2 / 6;
        if (z) {
            this.definitionText.getLayoutParams().width = i3;
            this.clarityText.getLayoutParams().width = i3;
            this.clarityItemText.getLayoutParams().width = i3 * 2;
            this.episodeText.getLayoutParams().width = i2 - (i3 * 4);
            this.definitionListView.getLayoutParams().width = i3;
            this.subtitlePanel.getLayoutParams().width = i3;
            this.clarityListView.getLayoutParams().width = i3 * 2;
            this.episodeListView.getLayoutParams().width = i3 * 2;
            this.episodeText.getLayoutParams().width = i2 - (i3 * 4);
            this.definitionListView.setTranslationX((float) i3);
            this.clarityListView.setTranslationX((float) (i3 * 2));
            this.episodeListView.setTranslationX((float) (i3 * 4));
            return;
        }
        this.definitionText.getLayoutParams().width = i3 * 2;
        this.clarityItemText.getLayoutParams().width = i3 * 2;
        this.episodeText.getLayoutParams().width = i2 - (i3 * 4);
        this.definitionListView.getLayoutParams().width = i3 * 2;
        this.clarityListView.getLayoutParams().width = i3 * 2;
        this.episodeListView.getLayoutParams().width = i3 * 2;
        this.episodeText.getLayoutParams().width = i2 - (i3 * 4);
        this.clarityListView.setTranslationX((float) (i3 * 2));
        this.episodeListView.setTranslationX((float) (i3 * 4));
    }

    /**
     * Runs only when exercise results have arrived and playback has a position above 0. Each
     * exercise time is parsed as whole seconds and turned into milliseconds for the controller's
     * markers, so "75" becomes 75000; a non-numeric time throws NumberFormatException.
     */
    private void updatePoints() {
        StructExercise exercise = getExercise();
        if (exercise.isNew() && this.videoView.getCurrentPosition() > 0) {
            int[] iArr = new int[exercise.mBean.list.size()];
            for (int i = 0; i < exercise.mBean.list.size(); i++) {
                iArr[i] = Integer.valueOf(exercise.mBean.list.get(i).time).intValue() * 1000;
            }
            this.mediaController.setPints(iArr);
        }
    }

    /**
     * Ignored while the user is seeking; otherwise swaps the media controller for the panel group.
     */
    private void onMenuKey() {
        if (!this.mediaController.isSeeking()) {
            hideMediaControls();
            showEpisodePanel();
        }
    }

    /**
     * Like the other show methods, first closes the other three sub-panels so at most one is open,
     * and the focusedPanel check keeps an already-open panel from re-animating.
     */
    private void showSubtitlePanel() {
        hideDefinitionPanel();
        hideEpisodePanel();
        hideClarityPanel();
        if (this.focusedPanel != 3) {
            this.focusedPanel = 3;
            this.subtitleCheck.setFocusable(true);
            this.subtitleCheck.requestFocus();
            this.subtitlePanel.animate().cancel();
            this.subtitlePanel.animate().translationY(0.0f).start();
        }
    }

    private void showDefinitionPanel() {
        hideEpisodePanel();
        hideSubtitlePanel();
        hideClarityPanel();
        if (this.focusedPanel != 2) {
            this.focusedPanel = 2;
            this.definitionListView.setFocusable(true);
            this.definitionListView.requestFocus();
            this.definitionText.setSelected(true);
            this.definitionListView.animate().cancel();
            this.definitionListView.animate().translationY(0.0f).start();
        }
    }

    /**
     * Refreshes the clarity list's adapter each time it opens, so it shows the latest exercise
     * data.
     */
    private void showClarityPanel() {
        hideDefinitionPanel();
        hideSubtitlePanel();
        hideEpisodePanel();
        if (this.focusedPanel != 1) {
            this.focusedPanel = 1;
            this.clarityAdapter.notifyDataSetChanged();
            this.clarityListView.setFocusable(true);
            this.clarityListView.requestFocus();
            this.clarityItemText.setSelected(true);
            this.clarityListView.animate().cancel();
            this.clarityListView.animate().translationY(0.0f).start();
        }
    }

    /**
     * Only opens when the controls panel is closed: takes seek focus away from the controller,
     * schedules the 10-second auto-hide, focuses the episode list and slides the controls panel
     * into place.
     */
    private void showEpisodePanel() {
        if (!this.panelVisible) {
            this.mediaController.setSeekFocous(false);
            scheduleAutoHide();
            this.panelVisible = true;
            showEpisodeTab();
            this.controlsPanel.animate().cancel();
            this.controlsPanel.animate().translationY(0.0f).start();
        }
    }

    private void showEpisodeTab() {
        hideDefinitionPanel();
        hideSubtitlePanel();
        hideClarityPanel();
        if (this.focusedPanel != 0) {
            this.focusedPanel = 0;
            this.episodeListView.setFocusable(true);
            this.episodeListView.requestFocus();
            this.episodeText.setSelected(true);
            this.episodeListView.animate().cancel();
            this.episodeListView.animate().translationY(0.0f).start();
        }
    }

    /**
     * Builds "course name-video name", for example "Sketch" and "Lesson 1" give "Sketch-Lesson 1";
     * a null video name yields just the course name. The index is not range-checked, so List.get
     * throws for a bad one.
     */
    public String getEpisodeTitle(int i) {
        if (this.course == null || this.course.mBean == null) {
            return null;
        }
        String str = this.course.mBean.data.video_list.get(i).name;
        if (str == null) {
            str = "";
        } else {
            str = "-" + str;
        }
        return this.course.mBean.data.info.name + str;
    }

    /**
     * Must run after setContentView, since every field here comes from findViewById. The clarity
     * list shows clarityAdapter, the definition list shows playlistAdapter (fed by
     * setVideoClarities) and the episode list shows episodeAdapter, with one item click listener
     * shared by all three.
     */
    public void initViews() {
        this.videoView = (VideoView) findViewById(R.id.video_view);
        this.mediaController = (MediaController) findViewById(R.id.media_controller);
        this.videoView.setMediaController(this.mediaController);
        this.clarityListView = (ListView) findViewById(R.id.clarity_list);
        this.subtitlePanel = findViewById(R.id.doubtPanel);
        this.definitionListView = (ListView) findViewById(R.id.definition_list);
        this.episodeListView = (ListView) findViewById(R.id.episode_list);
        this.clarityListView.setAdapter(this.clarityAdapter);
        this.definitionListView.setAdapter(this.playlistAdapter);
        this.episodeListView.setAdapter(this.episodeAdapter);
        this.clarityListView.setOnItemClickListener(this.itemClickListener);
        this.definitionListView.setOnItemClickListener(this.itemClickListener);
        this.episodeListView.setOnItemClickListener(this.itemClickListener);
        this.controlsPanel = (LinearLayout) findViewById(R.id.controls_panel);
        this.controlsPanel.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        // DelayedInitTask runs 500 ms after layout starts.
        this.mediaController.postDelayed(new DelayedInitTask(this), 500L);
        this.topLeftText = (TextView) findViewById(R.id.left_top);
        this.topRightText = (TextView) findViewById(R.id.right_top);
        this.bottomLeftText = (TextView) findViewById(R.id.left_bottom);
        this.bottomRightText = (TextView) findViewById(R.id.right_bottom);
        // These four headers reuse the same view ids as the corner texts above, so each header and
        // its corner text are the same view object.
        this.definitionText = (TextView) findViewById(R.id.right_top);
        this.episodeText = (TextView) findViewById(R.id.right_bottom);
        this.clarityText = (TextView) findViewById(R.id.left_top);
        this.clarityItemText = (TextView) findViewById(R.id.left_bottom);
        this.subtitleCheck = (CheckedTextView) findViewById(R.id.subtitle_check);
        this.coverImage = (ImageView) findViewById(R.id.cover_image);
        this.definitionListView.setFocusable(false);
        this.episodeListView.setFocusable(false);
        this.clarityListView.setFocusable(false);
        this.videoView.setOnCompletionListener(new CompletionListener(this));
        this.videoView.setOnInfoListener(new InfoListener(this));
        this.videoView.setOnPreparedListener(new PreparedListener(this));
        // Needs the headers, lists and cover image found above to be set already.
        updateLayout();
        refreshCover();
        // The barrage view and the receiver for the "tv.galsania.edu.art.SEND_BARRAGE" broadcast
        // are set up only when the barrage is enabled, and onDestroy unregisters the receiver only
        // when the view was set.
        if (this.danmakuEnabled) {
            this.danmakuView = (DanmakuSurfaceView) findViewById(R.id.danmaku_view);
            this.danmakuView.setClickable(false);
            master.flame.danmaku.b.a.a.b_2.a.a(2, 3.0f);
            if (this.danmakuView != null) {
                this.danmakuView.setCallback(new DanmakuCallback(this));
                this.danmakuView.showFPS(false);
                this.danmakuView.enableDanmakuDrawingCache(true);
                if (ConfigManager.getInstance().isBarrageOn()) {
                    this.danmakuView.l();
                } else {
                    this.danmakuView.m();
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("tv.galsania.edu.art.SEND_BARRAGE");
                registerReceiver(this.barrageReceiver, intentFilter);
            }
        }
    }

    /**
     * Looks up the video at index i and sends a StructBarrage request with that video id, 0 and
     * i2; resultListener handles the reply.
     */
    protected void sendBarrage(int i, int i2) {
        if (!(this.course == null || this.course.mBean == null)) {
            StructCourse$StructBean$DataBean$VideoBean videoBean = this.course.mBean.data.video_list.get(i);
            StructBarrage structBarrage = new StructBarrage();
            structBarrage.setContent(videoBean.video_id, 0, i2);
            structBarrage.addOnResultListener(this.resultListener);
            structBarrage.request();
        }
    }

    /**
     * Stops whatever is playing before loading the new path. Titles come from currentIndex, not
     * from the arguments, and the clarity key is saved in ConfigManager so later calls to
     * playEpisode with getClarity() pick it again. clarityNames must already be filled, as
     * onCreate does.
     */
    public void playVideo(String str, String str2) {
        this.videoView.stopPlayback();
        this.videoView.setVideoPath(str);
        this.videoView.start();
        this.mediaController.setPreTile(getEpisodeTitle(this.currentIndex));
        this.mediaController.setVideoTitle(getEpisodeTitle(this.currentIndex));
        ConfigManager.getInstance().setClarity(str2);
        if (this.definitionText != null) {
            this.definitionText.setText(this.clarityNames.get(str2));
        }
    }

    protected void setPlayerReady(boolean z) {
        this.playerReady = z;
    }

    /**
     * False when the map is missing or has no entry for the id; true only for a stored value of 0.
     */
    public boolean isFreeVideo(String str) {
        if (this.freeVideoMap != null) {
            Integer num = this.freeVideoMap.get(str);
            if (num != null) {
                return num.intValue() == 0;
            }
        }
        return false;
    }

    /**
     * str is the clarity key handed to urlRequest.getUrl. Returns false when login or purchase
     * blocks the episode, and true otherwise, including when the URL request has only just been
     * sent and nothing is playing yet.
     */
    public boolean playEpisode(String str, int i) {
        // Paid or login-only episode: remember it, then require login and purchase
        if (this.course != null && this.course.mBean != null && this.course.mBean.data.info.has_pay == 0 && this.course.mBean.data.video_list.get(i).if_free == 0
                || this.course != null && this.course.mBean != null && this.course.mBean.data.video_list.get(i).need_login == 1) {
            this.pendingVideoId = str;
            this.pendingIndex = i;
            // Without a login the screen is closed right after the login flow is started.
            if (!ensureLoggedIn()) {
                finishPlayback();
                return false;
            }
            // Test courses skip the purchase check; otherwise an unpaid, non-free episode opens
            // the purchase flow instead of playing.
            if (!this.course.mBean.data.info.is_test && this.course.mBean.data.info.has_pay == 0
                    && this.course.mBean.data.video_list.get(i).if_free == 0) {
                tryPurchase();
                return false;
            }
        }
        // If urlRequest was last set for another course or video, it is reset so that request's
        // results are not used for this episode.
        if (this.course != null && this.course.mBean != null && (!this.course.mBean.data.info.tvid.equals(this.urlRequest.mEpisodeId)
                || !this.course.mBean.data.video_list.get(i).video_id.equals(this.urlRequest.mPartId))) {
            this.urlRequest.reset();
        }
        // In the lazy state the URL and exercise requests are sent for the chosen episode and
        // resultListener gets their replies; the exercise markers and clarity list are refreshed
        // with whatever data is already there.
        if (this.urlRequest.isLazy()) {
            if (this.course == null || this.course.mBean == null) {
                return false;
            }
            this.urlRequest.setParameter(this.course.mBean.data.info.tvid, this.course.mBean.data.video_list.get(i).video_id);
            this.urlRequest.request();
            this.exerciseRequest.setParams(this.course.mBean.data.info.tvid, this.course.mBean.data.video_list.get(i).video_id);
            this.exerciseRequest.request();
            refreshExerciseList();
        } else if (this.urlRequest.isNew()) {
            setVideoClarities(this.urlRequest.getClarities(this));
            // urls[0] is the clarity key and urls[1] the stream address, as the playVideo calls
            // below use them; a null result plays nothing.
            String[] urls = this.urlRequest.getUrl(str);
            if (urls != null) {
                // The cache proxy is used only when the cache feature flag is on, the cache is
                // available and free space exceeds minDelayMs.
                if (FeatureFlags.isCacheEnabled() && OfflineCache.isAvailable() && StorageUtils.getFreeSpace(this) > this.minDelayMs) {
                    playVideo(OfflineCache.getInstance().getProxyUrl(urls[1]), urls[0]);
                } else {
                    playVideo(urls[1], urls[0]);
                }
            }
        }
        return true;
    }

    /**
     * 0 until the course and its bean are loaded.
     */
    public int getVideoCount() {
        return (this.course == null || this.course.mBean == null) ? 0 : this.course.mBean.data.video_list.size();
    }

    /**
     * Falls back to the course name when the video has no name of its own.
     */
    public String getEpisodeName(int i) {
        if (this.course == null || this.course.mBean == null) {
            return null;
        }
        String str = this.course.mBean.data.video_list.get(i).name;
        return str == null ? this.course.mBean.data.info.name : str;
    }

    /**
     * Does nothing until initViews has created the barrage view.
     */
    protected void setDanmakuRunning(boolean z) {
        if (this.danmakuView != null) {
            if (z) {
                this.danmakuView.l();
            } else {
                this.danmakuView.m();
            }
        }
    }

    public StructExercise getExercise() {
        return this.exerciseRequest;
    }

    /**
     * 0 until the exercise request has fresh results.
     */
    public int getExerciseCount() {
        return this.exerciseRequest.isNew() ? this.exerciseRequest.mBean.list.size() : 0;
    }

    public void refreshCover() {
        recycleCoverImage();
        HttpServer.loadCover(this, this.coverImage);
    }

    /**
     * Redraws the exercise markers and refreshes the adapter of the clarity list.
     */
    public void refreshExerciseList() {
        updatePoints();
        this.clarityAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the player only when it is neither playing nor paused, then always closes the
     * activity.
     */
    public void finishPlayback() {
        if (this.videoView != null && !(this.videoView.isPlaying() || this.videoView.isPaused())) {
            this.videoView.stopPlayback();
        }
        finish();
    }

    /**
     * Back first closes the panel group, then the media controller; returns false only when
     * neither is open, letting onBackPressed go on to its exit logic.
     */
    public boolean consumeBackKey() {
        if (this.focusedPanel != -1) {
            hideAllPanels();
            return true;
        } else if (!this.mediaController.isShowing()) {
            return false;
        } else {
            hideMediaControls();
            return true;
        }
    }

    public void releasePlayer() {
        this.videoView.stopPlayback();
    }

    public String getClarityName() {
        return ConfigManager.getInstance().getClarity();
    }

    /**
     * Only acts once releaseDanmaku has created the parser.
     */
    protected void pauseDanmaku() {
        if (this.danmakuParser != null && this.danmakuView != null) {
            if (this.danmakuView.g()) {
                this.danmakuView.h();
            }
            this.danmakuPausedByUs = true;
        }
    }

    /**
     * Pauses only a video that is playing and not already paused; resumePlayback below only
     * restarts a paused one.
     */
    public void pausePlayback() {
        if (this.videoView.isPlaying() && !this.videoView.isPaused()) {
            this.videoView.pause();
        }
    }

    public void resumePlayback() {
        if (this.videoView.isPaused()) {
            this.videoView.start();
        }
    }

    /**
     * Needs two presses within 2000 ms to leave: a press at t=0 shows the toast, one at t=1500
     * exits, and one at t=2500 only shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (!consumeBackKey()) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastBackTime > 2000) {
                this.lastBackTime = currentTimeMillis;
                Toast.makeText(this, 2131099846, Toast.LENGTH_SHORT).show();
                return;
            }
            releasePlayer();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The clarity map must be loaded before playEpisode can reach playVideo, which reads
        // labels from it.
        setContentView(2130903066);
        this.danmakuEnabled = !PlatformUtils.isLiteChannel();
        this.clarityNames = StructUrl.getClarityMap(this);
        this.payStats = new CourseHolder();
        // The course can be null if the extra is missing; courseListener is attached only to a
        // non-null course.
        this.course = (StructCourse) getIntent().getSerializableExtra("data");
        this.currentIndex = getIntent().getIntExtra("index", 0);
        this.startPosition = getIntent().getIntExtra("position", 0);
        this.startSeek = getIntent().getIntExtra("seek", 0);
        // This runs before initViews, so videoView is still null here. The result listeners are
        // added right after.
        playEpisode(ConfigManager.getInstance().getClarity(), this.currentIndex);
        this.urlRequest.addOnResultListener(this.resultListener);
        this.exerciseRequest.addOnResultListener(this.resultListener);
        if (this.course != null) {
            this.course.addOnResultListener(this.courseListener);
        }
        // A failure to listen for cache events is printed and ignored, so playback still starts.
        try {
            if (FeatureFlags.isCacheEnabled()) {
                OfflineCache.getInstance().listen(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the first play the guide opens with request code 0 and the player-ready flag stays
        // false; on later plays it is set right away.
        if (ConfigManager.getInstance().isFirstPlay()) {
            startActivityForResult(new Intent(this, PlayerGuideActivity.class), 0);
            ConfigManager.getInstance().setFirstPlayDone();
        } else {
            setPlayerReady(true);
        }
        initViews();
    }

    /**
     * Stops the player and frees the cover image; the receiver is unregistered only when the
     * barrage view exists, matching its registration in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleCoverImage();
        releasePlayer();
        if (this.danmakuView != null) {
            this.danmakuView.setCallback(null);
            if (this.danmakuView != null) {
                this.danmakuView.e();
            }
            unregisterReceiver(this.barrageReceiver);
        }
    }

    /**
     * Keys are handled on release; anything handleKeyEvent does not consume goes to the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return handleKeyEvent(i, keyEvent) || super.onKeyUp(i, keyEvent);
    }

    /**
     * Builds a new parser from the barrage results and prepares the barrage view with it; needs
     * the view created in initViews. If the video is not playing or a seek is in progress, the
     * barrage is held and marked as paused here.
     */
    public void releaseDanmaku(StructBarrage structBarrage) {
        this.danmakuParser = new DanmakuParser();
        this.danmakuParser.a(new BarrageSource(structBarrage));
        this.danmakuView.prepare(this.danmakuParser);
        if (!this.videoView.isPlaying() || this.mediaController.isSeeking()) {
            this.danmakuPausedByUs = true;
            if (this.danmakuView.g()) {
                this.danmakuView.h();
            }
        }
    }

    /**
     * Redraws the episode list so its items pick up the current course data.
     */
    public void resetPlayList(int i) {
        this.episodeAdapter.notifyDataSetChanged();
        if (this.videoView != null) {
        }
    }

    public void setEnableShare(boolean z) {
        this.shareEnabled = z;
    }

    /**
     * Stores the clarity list that playlistAdapter reads for the definition list, then redraws
     * that list.
     */
    public void setVideoClarities(List<String> list) {
        this.clarityList = list;
        this.playlistAdapter.notifyDataSetChanged();
    }
}
