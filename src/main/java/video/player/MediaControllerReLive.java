/*
 * A playback control overlay for replaying a recorded session, built on MediaControllerPhone: it
 * binds its own views from one portrait layout, renders progress and seek previews, and turns taps
 * and playback milestones into EventBus posts. The parent class drives it through hooks such as
 * onProgressUpdate, onSeekStart and onStartPlay. The play button, the toggle icon and the waiting
 * view are kept in step with playState and the media player by updateLayout. Listeners outside the
 * view react to the nested event classes rather than to callbacks.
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

import yusi.R;
import video.player.VideoController.PlayState;

public class MediaControllerReLive extends MediaControllerPhone implements View.OnClickListener {
    View topLayout;
    View bottomLayout;
    View preWaitView;

    ImageView shareButton;
    ImageView closeButton;
    ImageView courseTableButton;
    ImageView courseNoteButton;
    TextView currentTimeText;
    TextView totalTimeText;
    ImageView headIcon;
    TextView memberCountText;
    TextView heartCountText;
    TextView nameText;
    TextView seekToText;
    ProgressWheel speedWheel;
    View playButton;
    TextView nextTitleText;

    /**
     * Position in milliseconds from the previous progress update, used to post a ProgressEvent
     * only when playback moves forward.
     */
    int lastProgress = 0;
    /**
     * Holds the value passed to setVideoClarity; nothing else in this class reads it.
     */
    String videoUrl;

    public MediaControllerReLive(Context context) {
        super(context);
    }

    public MediaControllerReLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoClarity(String recordVideoClarity){
        videoUrl = recordVideoClarity;
    }

    @Override
    protected void initLayout() {
        super.initLayout();

    }

    @Override
    protected void onLayoutInflated(View root) {
        shareButton = (ImageView) root.findViewById(R.id.relive_share);
        closeButton = (ImageView) root.findViewById(R.id.relive_close);
        courseTableButton = (ImageView) root.findViewById(R.id.relive_course_table);
        courseNoteButton = (ImageView) root.findViewById(R.id.relive_course_note);
        toggleButton = (ImageView) root.findViewById(R.id.relive_toggle);
        seekBar = (SeekBar) root.findViewById(R.id.relive_seekbar);
        currentTimeText = (TextView) root.findViewById(R.id.relive_current_time);
        totalTimeText = (TextView) root.findViewById(R.id.relive_total_time);
        headIcon = (ImageView) root.findViewById(R.id.head_icon);
        memberCountText = (TextView) root.findViewById(R.id.member_counts);
        heartCountText = (TextView) root.findViewById(R.id.heart_counts);
        nameText = (TextView) root.findViewById(R.id.text_name);
        topLayout = root.findViewById(R.id.relive_top_layout);
        bottomLayout = root.findViewById(R.id.relive_bottom_layout);
        preWaitView = root.findViewById(R.id.control_pre_wait);
        nextTitleText = (TextView) root.findViewById(R.id.player_next_title);
        seekToText = (TextView) root.findViewById(R.id.seekto);
        speedWheel = (ProgressWheel) root.findViewById(R.id.speed);
        speedWheel.startSpinning();
        playButton = root.findViewById(R.id.play);

        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }
        if (courseTableButton != null) {
            courseTableButton.setOnClickListener(this);
        }
        if (courseNoteButton != null) {
            courseNoteButton.setOnClickListener(this);
        }
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
    }

    @Override
    protected int computeLayoutId(boolean landscape) {
        return R.layout.relive_controller_portrait;
    }

    public void setData(String name) {
        // nameText is bound only in onLayoutInflated, so this call needs the layout to be inflated
        // first.
        nameText.setText(name);
    }

    @Override
    protected void updateAfterLayout() {
        super.updateAfterLayout();
        updateLayout();
        updateProgress();
    }

    @Override
    protected void onProgressUpdate(int duration, int position, int cache) {
        // Scales milliseconds to the seek bar range. The long cast prevents overflow: an hour is
        // 3,600,000 ms, and times a max of 1000 that exceeds the int range. For example, position
        // 90500, max 1000 and duration 600000 give a progress of 150 after truncation. A duration
        // of zero or less resets the bar to 0.
        if (duration > 0) {
            seekBar.setProgress((int) (position * (long) seekBar.getMax() / duration));
        } else {
            seekBar.setProgress(0);
        }

        if (fullscreen) {
            // Minutes come from position / 60000 and seconds from position / 1000 % 60, so 90500
            // ms shows as 01:30. Minutes are not wrapped into hours.
            totalTimeText.setText(new Formatter()
                    .format("%02d:%02d / %02d:%02d",
                            position / 60000, position / 1000 % 60, duration
                                    / 60000, duration / 1000 % 60).toString());
            // lastProgress is updated on every call, so a backward seek posts nothing for that
            // tick. Outside fullscreen no ProgressEvent is posted at all.
            if (position > lastProgress) {
                de.greenrobot.event.EventBus.getDefault().post(new ProgressEvent(position));
            }
        } else {
            totalTimeText.setText(new Formatter().format("%02d:%02d",
                    duration / 60000, duration / 1000 % 60).toString());
        }

        currentTimeText.setText(new Formatter().format("%02d:%02d",
                position / 60000, position / 1000 % 60).toString());
        lastProgress = position;
    }

    @Override
    protected void onShowStart() {
        super.onShowStart();
        ViewCompat.animate(topLayout).translationY(0).start();
        ViewCompat.animate(bottomLayout).translationY(0).start();
    }

    @Override
    protected void resetSeek() {
        super.resetSeek();
        // Moves the top bar up and the bottom bar down by their measured heights, hiding them off
        // their edges.
        if (topLayout != null) {
            ViewCompat.animate(topLayout).translationY(-topLayout.getMeasuredHeight()).start();
        }
        if (bottomLayout != null) {
            ViewCompat.animate(bottomLayout).translationY(bottomLayout.getMeasuredHeight()).start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            de.greenrobot.event.EventBus.getDefault().post(new ShareEvent());
        } else if (v == closeButton) {
            de.greenrobot.event.EventBus.getDefault().post(new CloseEvent());
        } else if (v == playButton) {
            // With no player there is nothing to start, so listeners receive a PlayerErrorEvent
            // with code -1 and a null message.
            if(this.mediaPlayer == null){
                de.greenrobot.event.EventBus.getDefault().post(new PlayerErrorEvent(-1,null));
                return;
            }
            // The big play button only starts playback and never pauses. It hides itself and
            // switches the toggle to the pause icon.
            if (!this.mediaPlayer.isPlaying()) {
                togglePlayPause();
                playButton.setVisibility(View.GONE);
                toggleButton.setImageResource(R.drawable.relive_pause);
            }
        } else if (v == courseTableButton) {
            de.greenrobot.event.EventBus.getDefault().post(new CourseTableEvent());
        } else if (v == playButton) {
            if(this.mediaPlayer == null){
                de.greenrobot.event.EventBus.getDefault().post(new PlayerErrorEvent(-1,null));
                return;
            }
            if (!this.mediaPlayer.isPlaying()) {
                togglePlayPause();
                playButton.setVisibility(View.GONE);
                toggleButton.setImageResource(R.drawable.ic_pause);
            }
        } else if (courseNoteButton == v) {
            de.greenrobot.event.EventBus.getDefault().post(new CourseNoteEvent());
        } else {
            // Any other view, including the toggle button, is handled by the parent class.
            super.onClick(v);
        }
    }

    @Override
    protected void updateLayout() {
        // The waiting view shows while a URL is requested or the player is preparing.
        preWaitView.setVisibility(playState == PlayState.RequestUrl
                || playState==PlayState.PreparePlay ? View.VISIBLE : View.GONE);
        // A loading state counts as playing here, so the play button stays hidden until the player
        // is idle or paused.
        if ((this.mediaPlayer != null && this.mediaPlayer.isPlaying())
                || playState == PlayState.RequestUrl
                || playState==PlayState.PreparePlay){
            playButton.setVisibility(View.GONE);
            toggleButton.setImageResource(R.drawable.relive_pause);
        }else{
            playButton.setVisibility(View.VISIBLE);
            toggleButton.setImageResource(R.drawable.relive_play);
        }
    }

    @Override
    protected void onSeekStart(int durantion, int newPosition) {
        super.onSeekStart(durantion, newPosition);
        seekToText.setVisibility(View.VISIBLE);
        updateSeekPreviewText(durantion, newPosition);
    }

    @Override
    protected void onSeekProgress(int durantion, int newPosition) {
        updateSeekPreviewText(durantion, newPosition);
    }

    /**
     * A non-positive duration leaves the label as it was, which also avoids dividing by zero.
     */
    private void updateSeekPreviewText(int duration, int newPosition) {
        if (duration > 0) {
            seekToText.setText(new Formatter().format("%02d:%02d", newPosition / 1000 / 60, newPosition / 1000 % 60).toString());
            // center the label over the seek position
            ViewCompat.setTranslationX(seekToText, seekBar.getLeft() + (long) newPosition * seekBar.getMeasuredWidth() / duration - seekToText.getMeasuredWidth()/2);
        }
    }

    @Override
    protected void onSeekFinished() {
        super.onSeekFinished();
        seekToText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSpeedUpdate(int kb, int preCache) {
        super.onSpeedUpdate(kb, preCache);
        // Groups thousands, so 12345 shows as 12,345KB/s in an English locale.
        DecimalFormat df = new DecimalFormat("#,###");
        speedWheel.setText(df.format(kb)+"KB/s");
    }

    @Override
    protected void lock() {
        super.lock();
        // The wheel is reset to 0KB/s so a stale speed is not shown until the next onSpeedUpdate.
        speedWheel.setVisibility(View.VISIBLE);
        speedWheel.setText("0KB/s");
    }

    @Override
    protected void unlock() {
        super.unlock();
        speedWheel.setVisibility(View.GONE);
    }

    @Override
    protected void togglePlayPause() {
        if(this.mediaPlayer == null){
            de.greenrobot.event.EventBus.getDefault().post(new PlayerErrorEvent(-1,null));
            return;
        }
        super.togglePlayPause();
    }

    @Override
    protected void onSpeedTick(int average) {
        // Converts both durations to seconds and passes the average as the third argument, and
        // only while playing.
        if(this.mediaPlayer.isPlaying())
            de.greenrobot.event.EventBus.getDefault().post(new SeekEvent(this.mediaPlayer.getDuration() / 1000, this.mediaPlayer.getCurrentPosition() / 1000, average));
    }

    @Override
    protected void onPrepare(String url) {
        super.onPrepare(url);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // The prefix depends on the state, showing the next video while a URL is requested and the
        // current one otherwise, followed by the title.
        if (videoTitle != null && nextTitleText != null) {
            nextTitleText.setText((playState== PlayState.RequestUrl
                    ? getContext().getString(R.string.player_next_video)
                    : getContext().getString(R.string.player_playing)) + videoTitle);
        }
    }

    @Override
    protected void onStartPlay() {
        super.onStartPlay();
        // Shows the controls, which starts the progress ticks, then announces the start.
        showWithTimeout(DEFAULT_TIMEOUT);
        de.greenrobot.event.EventBus.getDefault().post(new PlayEvent());
    }

    @Override
    protected void onPlaybackReset() {
        super.onPlaybackReset();
    }

    @Override
    protected void onStopPlayback() {
        super.onStopPlayback();
        // Stopping playback is what posts PlaybackStartEvent.
        de.greenrobot.event.EventBus.getDefault().post(new PlaybackStartEvent());
    }
    
    public static class PlaybackStartEvent {

    }

    public static class HideEvent {

    }

    public static class VisibilityEvent {
        public boolean visible;

        public VisibilityEvent(boolean visible) {
            this.visible = visible;
        }
    }

    public static class NextEvent {
        
    }

    /**
     * Holds the view through a WeakReference, so the event does not keep the view from being
     * garbage collected.
     */
    public static class ViewRef {
        public WeakReference<View> viewRef;

        public ViewRef(View view) {
            this.viewRef = new WeakReference<View>(view);
        }
    }

    public static class PauseEvent {
        
    }

    public static class ReplayEvent {
        
    }

    public static class CloseEvent {
        
    }

    public static class PlayEvent {
        
    }

    public static class NextVideoEvent {

    }

    public static class SeekEvent {
        public final int duration;
        public final int position;
        public final int percent;

        public SeekEvent(int duration, int position, int percent) {
            this.duration = duration;
            this.position = position;
            this.percent = percent;
        }
    }

    public static class PlayerErrorEvent {
        public int code;
        public String message;

        public PlayerErrorEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static class ReadyEvent {
        public final int code;

        /**
         * The no-argument form sets code to -1.
         */
        public ReadyEvent() {
            this.code = -1;
        }

        public ReadyEvent(int code) {
            this.code = code;
        }
    }

    public static class ShareEvent {

    }

    public static class ProgressEvent {
        public final int progress;

        public ProgressEvent(int progress) {
            this.progress = progress;
        }
    }

    public static class CourseTableEvent {

    }

    public static class CourseNoteEvent {

    }

    public static class SpeedEvent {

    }
}
