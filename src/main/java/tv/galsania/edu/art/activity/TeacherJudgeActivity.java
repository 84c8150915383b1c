/*
 * Shows a submitted work video with its author details and lets a teacher grade it with a level
 * and a written comment. onCreate requests the video record through videoStruct, and onResult
 * binds the author fields and may start playback. The OK click sends the grade through
 * judgeStruct, whose result also arrives in onResult. Layout follows device orientation:
 * onConfigurationChanged and adjustVideoArea switch between a 16:9 portrait box and a fullscreen
 * landscape box. orientationHelper, enabled once playback starts, carries out orientation requests
 * from controller events and the back key.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.player.MediaControllerExam;
import tv.galsania.edu.art.player.OverlayIndicator;
import tv.galsania.edu.art.player.PlayerEvents;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructTeacherJudge;
import tv.galsania.edu.art.struct.impl.StructTeacherJudgeVideo;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BackPressHelper;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.widget.LoadingProgress;

public class TeacherJudgeActivity extends BaseActivity implements View.OnClickListener, StructBase2.OnResultListener {
    private static final String TAG = "TeacherJudgeActivity";
    /**
     * Id of the work being graded, read from the long extra "vid" (0 when absent); it is used for
     * the video request, the grade and ResultEvent.
     */
    private long videoId;
    @Bind(R.id.video_area) View mVideoArea;
    @Bind(R.id.video) VideoView mVideoView;
    @Bind(R.id.controller) MediaControllerExam mVideoController;
    @Bind(R.id.ok) TextView mOk;
    @Bind(R.id.face) ImageView mFace;
    @Bind(R.id.certificated) ImageView mCertificated;
    @Bind(R.id.name) TextView mName;
    @Bind(R.id.submit_time) TextView mTime;
    @Bind(R.id.title) TextView mTitle;
    @Bind(R.id.content) TextView mContent;
    @Bind(R.id.level) RadioGroup mLevel;
    @Bind(R.id.comment) EditText mComment;
    @Bind(R.id.wait)
    LoadingProgress mWait;

    /**
     * Disabled in onCreate and enabled only by playVideo or a ResetEvent.
     */
    BackPressHelper orientationHelper;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_teacher_judge);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.works_title);
        // Paired with de.greenrobot.event.EventBus.getDefault().unregister(this) in onDestroy; keep the two calls together if either
        // moves.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Sizes the video box for the orientation the activity starts in, because
        // onConfigurationChanged runs only on later changes; any non-portrait value is treated as
        // landscape.
        adjustVideoArea(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);
        orientationHelper = new BackPressHelper(this);
        orientationHelper.disable();

        videoId = getIntent().getLongExtra("vid", 0);

        mVideoView.setMediaController(mVideoController);

        mOk.setOnClickListener(this);

        // Both listeners are attached before the first request, so no result is missed; onResult
        // tells the two structs apart by identity.
        videoStruct.addOnResultListener(this);
        judgeStruct.addOnResultListener(this);

        videoStruct.setId(videoId);
        videoStruct.request();

        // Stays visible until onResult receives a successful video result.
        mWait.show();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending FinishRunnable2 so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        judgeStruct.removeOnResultListener(this);
        videoStruct.removeOnResultListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group 1, item 1 is the pair onOptionsItemSelected matches to open the work's comment
        // page.
        MenuItem item = menu.add(1, 1, 1, R.string.teacher_judge_work_detail);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if(item.getGroupId() == 1) {
            if(item.getItemId() == 1) {
                Intent intent = new Intent(this, UserWorksCommentsActivity.class);
                // The id goes out as a String, while this activity reads "vid" as a long.
                intent.putExtra("vid", String.valueOf(videoId));
                startActivity(intent);
                result = true;
            }
        }
        // Any other item falls through to the base handling.
        if(!result)
            return super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes fullscreen: it sets the window flag, stretches the box to the display
        // height and hides the action bar. Portrait reverses all three and also closes the
        // brightness and volume overlays. Other orientation values change nothing.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.log(TAG, "orientation landscape");
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            adjustVideoArea(true);
            ActionBar bar = getSupportActionBar();
            if(bar != null)
                bar.hide();
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.log(TAG, "orientation portrait");
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            adjustVideoArea(false);
            ActionBar bar = getSupportActionBar();
            if(bar != null)
                bar.show();
            dismissIndicators();
        }
    }

    private void adjustVideoArea(boolean landscape) {
        if(landscape) {
            ViewGroup.LayoutParams params = mVideoArea.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Uses the display height so the box fills the screen, with the width set to
            // MATCH_PARENT.
            params.height = getWindowManager().getDefaultDisplay().getHeight();
            mVideoArea.setLayoutParams(params);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Only the height changes in portrait; for example, widthPixels 1080 gives 1080 /
            // 1.7778 = 607.49, truncated to 607 px.
            ViewGroup.LayoutParams params = mVideoArea.getLayoutParams();
            // keep the video area at a 16:9 ratio of the screen width
            params.height = (int)(dm.widthPixels / 1.7777999639511108);
            mVideoArea.setLayoutParams(params);
        }
        // The controller receives the same flag so it can switch its own layout.
        mVideoController.setLayout(landscape);
    }

    /**
     * A fullscreen event from the controller becomes a portrait orientation request.
     */
    public void onEventMainThread(MediaControllerExam.FullscreenEvent event) {
        orientationHelper.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onEventMainThread(MediaControllerExam.PlayRequestEvent event) {
        playVideo();
    }

    private OverlayIndicator brightnessIndicator;
    private OverlayIndicator volumeIndicator;

    /**
     * Each indicator is created on first use and then reused; every event shows it and sets its
     * value from event.value.
     */
    public void onEventMainThread(PlayerEvents.BrightnessEvent event) {
        if(brightnessIndicator == null)
            brightnessIndicator = new OverlayIndicator(this, R.drawable.ic_brightness);
        brightnessIndicator.show();
        brightnessIndicator.setProgress(event.value);
    }

    public void onEventMainThread(PlayerEvents.VolumeEvent event) {
        if(volumeIndicator == null)
            volumeIndicator = new OverlayIndicator(this, R.drawable.ic_volumn);
        volumeIndicator.show();
        volumeIndicator.setProgress(event.value);
    }

    public void onEventMainThread(PlayerEvents.OverlayDismissEvent event) {
        dismissIndicators();
    }

    public void onEventMainThread(MediaControllerExam.ResetEvent event) {
        // Lets the helper act on orientation requests again.
        orientationHelper.enable();
    }

    /**
     * The controller's back event requests landscape through orientationHelper.
     */
    public void onEventMainThread(MediaControllerExam.BackEvent event) {
        orientationHelper.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Starts playback only when the video record has a non-empty video_url and returns false
     * otherwise without touching the player. resetVideo runs before setVideoPath on every call,
     * including replays from a PlayRequestEvent.
     */
    private boolean playVideo() {
        boolean playRequested = false;
        if(videoStruct.mBean.datas != null && videoStruct.mBean.datas.video_url != null && videoStruct.mBean.datas.video_url.length() > 0) {
            // Orientation requests take effect from here on.
            orientationHelper.enable();
            mVideoView.release();
            mVideoView.setVideoPath(videoStruct.mBean.datas.video_url);
            mVideoView.start();

            playRequested = true;
        }
        return playRequested;
    }

    /**
     * videoStruct loads the work being graded and judgeStruct submits the grade; both report to
     * onResult.
     */
    StructTeacherJudgeVideo videoStruct = new StructTeacherJudgeVideo();
    StructTeacherJudge judgeStruct = new StructTeacherJudge();

    /**
     * Main-thread handler for the delayed finish; onDestroy clears it.
     */
    private Handler handler = new Handler();

    private void bindVideoInfo() {
        // Fields are bound only when isNew() holds; otherwise the views keep their current
        // contents.
        if(videoStruct.isNew()) {
            mVideoController.setBackgroundImage(videoStruct.mBean.datas.video_picture);
            ImageLoader.with(this).load(videoStruct.mBean.datas.useravatar).into(mFace);
            mName.setText(videoStruct.mBean.datas.username);
            mTime.setText(videoStruct.mBean.datas.time);
            mTitle.setText(videoStruct.mBean.datas.title);
            mContent.setText(videoStruct.mBean.datas.comment);
            // Bit 0 of certify controls the badge: certify 3 gives 3 & 1 = 1, so it is visible,
            // and certify 2 gives 0, so it is invisible but still takes space.
            mCertificated.setVisibility(((videoStruct.mBean.datas.certify & 1) > 0 ? View.VISIBLE : View.INVISIBLE));
        }
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode result, String description) {
        // A video result is handled only on Success, while a judge result is handled for any code.
        if(struct == videoStruct && result == StructBase2.ResultCode.Success) {
            mWait.hide();
            bindVideoInfo();
            // Auto-play needs the setting on and the player neither playing nor paused, so a
            // repeated video result does not restart a video the user already controls.
            if(AppSettings.getInstance().isAutoPlay() && !mVideoView.isPlaying() && !mVideoView.isPaused()) {
                // Exceptions from starting the player are printed and swallowed, so onResult
                // always returns normally.
                try {
                    playVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if(struct == judgeStruct) {
            mWait.hide();
            // The struct's description is shown for success and failure alike.
            Toast.makeText(this, description, Toast.LENGTH_SHORT).show();

            if(result == StructBase2.ResultCode.Success) {
                // ResultEvent carries the work id and the "position" extra, which is -1 when
                // absent.
                de.greenrobot.event.EventBus.getDefault().post(new ResultEvent(videoId, getIntent().getIntExtra("position", -1)));
                // The 1500 ms delay is cancelled by onDestroy if the activity goes first.
                handler.postDelayed(new FinishRunnable(this), 1500);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == mOk) {
            // The keyboard is hidden on every OK tap, before any validation.
            InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mComment.getWindowToken(), 0);

            // Before the video record isNew(), a tap only hides the keyboard.
            if(videoStruct.isNew()) {
                int levelId = mLevel.getCheckedRadioButtonId();
                // -1 means no radio button is checked.
                if(levelId == -1) {
                    Toast.makeText(this, R.string.teacher_judge_level_empty, Toast.LENGTH_SHORT).show();
                } else {
                    String commentText = mComment.getText().toString();
                    // Whitespace-only comments are rejected, but the untrimmed text is what gets
                    // sent.
                    if(commentText.trim().length() == 0) {
                        Toast.makeText(this, R.string.teacher_judge_comment_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        int level;
                        // Maps the checked button to a level: high 4, normal 3, middle 2, low 1;
                        // any other id sends 0.
                        switch (levelId) {
                            case R.id.level_normal:
                                level = 3;
                                break;
                            case R.id.level_middle:
                                level = 2;
                                break;
                            case R.id.level_low:
                                level = 1;
                                break;
                            case R.id.level_high:
                                level = 4;
                                break;
                            default:
                                level = 0;
                                break;
                        }

                        judgeStruct.setInfo(videoId, level, commentText);
                        judgeStruct.request();
                        // Stays visible until the judge result reaches onResult.
                        mWait.show();
                    }
                }
            }
        }
    }

    public void onEventMainThread(LoginUtil.LoginMarker event) {
        // After a login change the record is only marked out of date; no new request is made here.
        videoStruct.setOutOfDate();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first hides a showing controller panel and otherwise asks
        // orientationHelper for landscape. The activity closes in portrait, or when that request
        // returns false.
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && mVideoController.isControllerShowing())
            mVideoController.hideController();
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || !orientationHelper.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))
            super.onBackPressed();
    }

    /**
     * Returns true when at least one overlay was showing and got dismissed.
     */
    private boolean dismissIndicators() {
        boolean result = false;
        if(brightnessIndicator != null && brightnessIndicator.isShowing()) {
            brightnessIndicator.dismiss();
            result = true;
        }
        if(volumeIndicator != null && volumeIndicator.isShowing()) {
            volumeIndicator.dismiss();
            result = true;
        }
        return result;
    }

    /**
     * Holds the graded work id and the list position taken from the starting intent.
     */
    public static class ResultEvent {
        public final long vid;
        public final int position;

        public ResultEvent(long vid, int position) {
            this.vid = vid;
            this.position = position;
        }
    }
}
