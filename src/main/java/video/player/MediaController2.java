/*
 * Extends the phone media controller with player buttons whose clicks become EventBus events, plus
 * display of the seek label, progress, download speed and titles. onLayoutInflated looks up the
 * views and registers this class as their click listener. onClick then maps each known view to its
 * own event class; those classes are the nested static classes at the end. Playback hooks from the
 * parent (start, stop, seek, progress, speed ticks, lock) update the views and post progress,
 * position, prepare and end events. When no player exists yet, play and toggle presses post a
 * PlayRequestEvent instead of acting locally.
 */
package video.player;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.HashMap;

import yusi.R;
import yusi.network.impl.RequestVideoUrl;
import media.util.ImageLoader;

/**
 * Player controls that turn each button press into an event posted through EventBus.getDefault().post(...),
 * leaving the reaction to the listeners.
 */
public class MediaController2 extends MediaControllerPhone implements View.OnClickListener {
    protected TextView timeText;
    protected View topControls;
    protected View bottomControls;
    protected View backButton;
    protected View exerciseButton;
    protected View downloadButton;
    protected View shareButton;
    protected View moreButton;
    protected View selectPartButton;
    protected TextView seekToText;
    protected TextView titleText, nextTitleText, clarityText;
    protected ProgressWheel speedWheel;
    protected View playButton;
    protected View preWaitView;
    protected ImageView cover, fullscreenButton;

    /**
     * Key of the current clarity; the label shows the value mapped to this key in clarityUrls, not
     * the key itself.
     */
    protected String clarity;
    /**
     * Loaded in initLayout; read by bindBackground and setVideoClarity to pick the clarity label
     * text.
     */
    protected HashMap<String, String> clarityUrls;

    /**
     * Position from the previous onProgressUpdate call; a PositionEvent is posted only when a new
     * position is greater than this.
     */
    protected int lastPosition = 0;

    public MediaController2(Context context) {
        super(context);
    }

    public MediaController2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        clarityUrls = RequestVideoUrl.loadClarityMap(getContext());
    }

    @Override
    protected void onLayoutInflated(View root) {
        cover = (ImageView) root.findViewById(R.id.image);
        toggleButton = (ImageView) root.findViewById(R.id.toggle);
        nextButton = (ImageView) root.findViewById(R.id.next);
        seekBar = (SeekBar) root.findViewById(R.id.seekbar);
        timeText = (TextView) root.findViewById(R.id.time);
        topControls = root.findViewById(R.id.control_top);
        bottomControls = root.findViewById(R.id.control_bottom);
        backButton = root.findViewById(R.id.player_back);

        titleText = (TextView) root.findViewById(R.id.video_title);

        // 练习
        exerciseButton = root.findViewById(R.id.exercise);
        // 下载按钮
        downloadButton = root.findViewById(R.id.download);
        // 分享
        shareButton = root.findViewById(R.id.share);
        // 更多
        moreButton = root.findViewById(R.id.more);
        // 选集
        selectPartButton = root.findViewById(R.id.select_part);
        seekToText = (TextView) root.findViewById(R.id.seekto);
        speedWheel = (ProgressWheel) root.findViewById(R.id.speed);
        // The wheel is set spinning once at inflation; afterwards lock and unlock only change its
        // visibility and text.
        speedWheel.spin();
        playButton = root.findViewById(R.id.play);
        preWaitView = root.findViewById(R.id.control_pre_wait);
        nextTitleText = (TextView) root.findViewById(R.id.player_next_title);

        clarityText = (TextView) root.findViewById(R.id.clarity);
        fullscreenButton = (ImageView) root.findViewById(R.id.fullscreen);

        // A given layout may lack any of these buttons, so a listener is set only on views that
        // were found.
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (exerciseButton != null) {
            exerciseButton.setOnClickListener(this);
        }

        if (downloadButton != null) {
            downloadButton.setOnClickListener(this);
        }

        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }

        if (moreButton != null) {
            moreButton.setOnClickListener(this);
        }

        if (selectPartButton != null) {
            selectPartButton.setOnClickListener(this);
        }

        if (playButton != null) {
            playButton.setOnClickListener(this);
        }

        if (clarityText != null) {
            clarityText.setOnClickListener(this);
        }

        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
        }
    }

    @Override
    protected void bindBackground() {
        super.bindBackground();
        // Re-applies the clarity label after the parent binds the background, but only once a
        // clarity key has been set.
        if (clarityText != null && clarity != null) {
            clarityText.setText(clarityUrls.get(clarity));
        }
    }

    @Override
    protected void updateAfterLayout() {
        super.updateAfterLayout();
        hide();
        showDefault();
    }

    @Override
    protected void onBackgroundChanged(String bgUrl) {
        if (cover == null) {
            return;
        }
        // The cover image is loaded only while no player exists. Loader errors are printed and
        // ignored, and the visibility below is still applied.
        if (bgUrl != null && mediaPlayer == null) {
            try {
                ImageLoader.with(getContext()).asDefault().load(bgUrl).into(cover);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cover.setVisibility(mediaPlayer != null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSpeedUpdate(int total, int delta) {
        super.onSpeedUpdate(total, delta);
        // The "#,###" pattern groups thousands, so a total of 1234 shows as "1,234KB/s".
        DecimalFormat format = new DecimalFormat("#,###");
        speedWheel.setText(format.format(total) + "KB/s");
    }

    @Override
    protected void onShowStart() {
        super.onShowStart();
        // Translation 0 returns both bars to their laid-out place, undoing the offsets set in
        // resetSeek.
        ViewCompat.animate(topControls).translationY(0).start();
        ViewCompat.animate(bottomControls).translationY(0).start();
    }

    @Override
    protected void resetSeek() {
        super.resetSeek();
        // Slides the top bar up and the bottom bar down, each by its own measured height, moving
        // both past their edges; onShowStart animates them back.
        if (topControls != null) {
            ViewCompat.animate(topControls)
                    .translationY(-topControls.getMeasuredHeight())
                    .start();
        }
        if (bottomControls != null) {
            ViewCompat.animate(bottomControls)
                    .translationY(bottomControls.getMeasuredHeight())
                    .start();
        }
    }

    /**
     * Posts a new event on the default EventBus for each recognised view; views not matched here,
     * such as the toggle button, go to the parent handler.
     */
    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            de.greenrobot.event.EventBus.getDefault().post(new ShareEvent());
        } else if (v == backButton) {
            de.greenrobot.event.EventBus.getDefault().post(new BackEvent());
        } else if (v == exerciseButton) {
            de.greenrobot.event.EventBus.getDefault().post(new ExerciseEvent());
        } else if (v == selectPartButton) {
            de.greenrobot.event.EventBus.getDefault().post(new SelectPartEvent());
        } else if (v == nextButton) {
            de.greenrobot.event.EventBus.getDefault().post(new NextEvent());
        } else if (v == prevButton) {
            de.greenrobot.event.EventBus.getDefault().post(new PreviousEvent());
        } else if (v == moreButton) {
            de.greenrobot.event.EventBus.getDefault().post(new MoreEvent());
        } else if (v == playButton) {
            // With no player yet, PlayRequestEvent(-1, null) is posted. With a paused player,
            // playback resumes locally and the icon switches to pause. If the player is already
            // playing, the press does nothing.
            if (mediaPlayer == null) {
                de.greenrobot.event.EventBus.getDefault().post(new PlayRequestEvent(-1, null));
            } else {
                if (!mediaPlayer.isPlaying()) {
                    togglePlayPause();
                    playButton.setVisibility(View.GONE);
                    toggleButton.setImageResource(R.drawable.ic_pause);
                }
            }
        } else if (v == clarityText) {
            de.greenrobot.event.EventBus.getDefault().post(new ClarityEvent(clarityText));
        } else if (v == fullscreenButton) {
            de.greenrobot.event.EventBus.getDefault().post(new FullscreenEvent());
        } else if (v == downloadButton) {
            de.greenrobot.event.EventBus.getDefault().post(new DownloadEvent());
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void updateLayout() {
        // The pre-wait view is visible only while the URL is being requested or playback is being
        // prepared.
        preWaitView.setVisibility(playState == MediaControllerBase.PlayState.RequestUrl || playState == MediaControllerBase.PlayState.PreparePlay? View.VISIBLE : View.GONE);
        // During those two states the pause icon already shows and the big play button stays
        // hidden, even before the player is playing.
        if ((mediaPlayer != null && mediaPlayer.isPlaying()) || playState == MediaControllerBase.PlayState.RequestUrl || playState == MediaControllerBase.PlayState.PreparePlay) {
            playButton.setVisibility(View.GONE);
            toggleButton.setImageResource(R.drawable.ic_pause);
        } else {
            playButton.setVisibility(View.VISIBLE);
            toggleButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    protected void onSeekStart(int duration, int position) {
        super.onSeekStart(duration, position);
        seekToText.setVisibility(View.VISIBLE);
        layoutSeekText(duration, position);
    }

    @Override
    protected void onSeekProgress(int duration, int position) {
        layoutSeekText(duration, position);
    }

    // Shows the seek target time and centers the label over the matching point of the seek bar
    protected void layoutSeekText(int duration, int position) {
        // Skipped when the duration is zero or negative, which also avoids dividing by zero below.
        if (duration > 0) {
            // Converts milliseconds to mm:ss, e.g. 125000 gives "02:05". Minutes are not wrapped
            // into hours, so 3900000 gives "65:00".
            seekToText.setText(new Formatter().format("%02d:%02d", (position / 1000) / 60, (position / 1000) % 60).toString());
            // The long cast keeps position times bar width from overflowing int. With left 40,
            // width 600, duration 200000 and position 50000, the label's centre lands at 40 + 150
            // = 190.
            ViewCompat.setTranslationX(seekToText, seekBar.getLeft() + (long) position * seekBar.getMeasuredWidth() / duration - seekToText.getMeasuredWidth() / 2);
        }
    }

    @Override
    protected void onSeekFinished() {
        super.onSeekFinished();
        seekToText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void lock() {
        super.lock();
        // Shows the speed wheel with its text reset to 0KB/s until onSpeedUpdate reports a new
        // total.
        speedWheel.setVisibility(View.VISIBLE);
        speedWheel.setText("0KB/s");
    }

    @Override
    protected void onPrepare(String url) {
        super.onPrepare(url);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (videoTitle != null) {
            if (nextTitleText != null) {
                // While a URL is being requested the title gets the next-video prefix; in any
                // other state it gets the playing prefix.
                nextTitleText.setText(getContext().getString(playState == MediaControllerBase.PlayState.RequestUrl ? R.string.player_next_video : R.string.player_playing) + videoTitle);
            }
            if (titleText != null) {
                titleText.setText(videoTitle);
            }
        }
    }

    @Override
    protected void onStartPlay() {
        super.onStartPlay();
        // Once playback starts, the controls appear with the default timeout and listeners are
        // notified through PrepareEvent.
        showWithTimeout(DEFAULT_TIMEOUT);
        de.greenrobot.event.EventBus.getDefault().post(new PrepareEvent());
    }

    @Override
    protected void onPlaybackReset() {
        super.onPlaybackReset();
    }

    @Override
    protected void onStopPlayback() {
        super.onStopPlayback();
        de.greenrobot.event.EventBus.getDefault().post(new PlayEndEvent());
    }

    @Override
    protected void unlock() {
        super.unlock();
        speedWheel.setVisibility(View.GONE);
    }

    public void initFocus() {
    }

    public void setVideoClarity(String clarity){
        this.clarity = clarity;
        // Before the label exists only the key is stored; bindBackground applies it to the label
        // later.
        if (clarityText != null) {
            clarityText.setText(clarityUrls.get(this.clarity));
        }
    }

    @Override
    protected int computeLayoutId(boolean isFullscreen) {
        return isFullscreen ? R.layout.player_controller_landscape : R.layout.player_controller_portrait;
    }

    @Override
    protected void togglePlayPause() {
        // Without a player, the toggle posts the same PlayRequestEvent(-1, null) as the play
        // button and skips the parent toggle.
        if (mediaPlayer == null) {
            de.greenrobot.event.EventBus.getDefault().post(new PlayRequestEvent(-1, null));
            return;
        }
        super.togglePlayPause();
    }

    @Override
    protected void onSpeedTick(int speed) {
        // Posts only while playing. Duration and position are divided by 1000, so 125000 becomes
        // 125, and the speed is passed as the third argument.
        if (mediaPlayer.isPlaying())
            de.greenrobot.event.EventBus.getDefault().post(new ProgressEvent(mediaPlayer.getDuration() / 1000, mediaPlayer.getCurrentPosition() / 1000, speed));
    }

    @Override
    protected void onProgressUpdate(int duration, int position, int percent) {
        // Scales position to the bar maximum using a long product. For example, max 1000, duration
        // 300000 and position 75000 give 250; a non-positive duration resets the bar to 0.
        if (duration > 0) {
            seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
        } else {
            seekBar.setProgress(0);
        }

        // Fullscreen shows position and duration, e.g. 75000 and 300000 give "01:15 / 05:00";
        // otherwise only the duration appears.
        if (fullscreen) {
            timeText.setText(new Formatter().format("%02d:%02d / %02d:%02d", position / 60000, (position / 1000) % 60, duration / 60000, (duration / 1000) % 60).toString());
            // Only forward movement in fullscreen posts a PositionEvent. lastPosition is updated
            // on every call, so after a backward seek, events resume with the next increase.
            if (position > lastPosition) {
                de.greenrobot.event.EventBus.getDefault().post(new PositionEvent(position));
            }
        } else {
            timeText.setText(new Formatter().format("%02d:%02d", duration / 60000, (duration / 1000) % 60).toString());
        }

        lastPosition = position;
    }


    public static class ProgressEvent {
        public final int duration, position, percent;

        public ProgressEvent(int duration, int position, int percent) {
            this.duration = duration;
            this.position = position;
            this.percent = percent;
        }
    }

    public static class PositionEvent {
        public final int time;

        public PositionEvent(int time) {
            this.time = time;
        }
    }

    public static class PlaybackEvent {
    }

    /**
     * Index -1 with a null url is what this controller posts when play is pressed without a
     * player.
     */
    public static class PlayRequestEvent {
        public int index;
        public String url;

        public PlayRequestEvent(int index, String url) {
            this.index = index;
            this.url = url;
        }
    }

    public static class ControlsVisibilityEvent {
        public boolean visible;

        public ControlsVisibilityEvent(boolean visible) {
            this.visible = visible;
        }
    }

    public static class FullscreenEvent {

    }

    public static class MoreEvent {

    }

    /**
     * Holds the clarity label weakly, so a listener can reach the view without the event keeping
     * it alive.
     */
    public static class ClarityEvent {
        public WeakReference<View> view;

        public ClarityEvent(View v) {
            this.view = new WeakReference<>(v);
        }
    }

    public static class DownloadEvent {
        public final int value;

        /**
         * The download button uses this no-argument form, which sets value to -1.
         */
        public DownloadEvent() {
            value = -1;
        }

        public DownloadEvent(int value) {
            this.value = value;
        }
    }

    public static class PlayEndEvent {

    }

    public static class PreviousEvent {

    }

    public static class NextEvent {

    }

    public static class SelectPartEvent {
    }

    public static class ExerciseEvent {
    }

    public static class ShareEvent {
    }

    public static class BackEvent {
    }

    public static class PrepareEvent {
    }

}
