/*
 * The portrait player controller built on MediaControllerPhone. It binds the layout's widgets and
 * shows progress on the seek bar and as mm:ss text. While dragging it shows a floating seek-time
 * label, while locked it shows the download speed, and it keeps the large play button and the
 * toggle icon in step with playState. It talks to the rest of the player through EventBus:
 * VideoUrlEvent(-1, null) when play is pressed with no player, PositionEvent when the fullscreen
 * position moves forward, and PrepareEvent when playback starts. It also posts NextVideoEvent when
 * playback stops and ProgressEvent on speed ticks while playing. The nested static classes are
 * these event payloads.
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

import de.greenrobot.event.EventBus;
import yusi.R;

public class PlayerControllerPortrait extends MediaControllerPhone implements View.OnClickListener {
    View bottomLayout;
    View preWaitView;
    ProgressWheel speedWheel;
    View playButton;
    TextView currentTimeText;
    TextView totalTimeText;
    TextView nextTitleText;
    TextView seekToText;


    public PlayerControllerPortrait(Context context) {
        super(context);
    }

    public PlayerControllerPortrait(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
    }

    @Override
    protected void onLayoutInflated(View controller) {
        // updateLayout uses preWaitView, playButton and toggleButton without null checks, so the
        // layout must contain those ids; speedWheel is also used without a check.
        toggleButton = (ImageView) controller.findViewById(R.id.relive_toggle);
        seekBar = (SeekBar) controller.findViewById(R.id.relive_seekbar);
        currentTimeText = (TextView) controller.findViewById(R.id.relive_current_time);
        totalTimeText = (TextView) controller.findViewById(R.id.relive_total_time);
        bottomLayout = controller.findViewById(R.id.relive_bottom_layout);
        preWaitView = controller.findViewById(R.id.control_pre_wait);
        nextTitleText = (TextView) controller.findViewById(R.id.player_next_title);
        seekToText = (TextView) controller.findViewById(R.id.seekto);
        speedWheel = (ProgressWheel) controller.findViewById(R.id.speed);
        // The wheel spins from the start; lock and unlock only change whether it is visible.
        speedWheel.spin();
        playButton = controller.findViewById(R.id.play);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
    }


    @Override
    protected void updateAfterLayout() {
        super.updateAfterLayout();
        // After layout the controls are hidden and then set to their default state.
        hide();
        showDefault();
    }

    /**
     * The position from the previous progress update; a PositionEvent is posted only when the
     * position has grown since then.
     */
    int lastPosition = 0;


    @Override
    protected void onProgressUpdate(int duration, int position, int percent) {
        if (duration > 0) {
            // The progress is scaled to the bar's max, with the product done in long: position
            // 90,000 ms of 3,600,000 ms with max 1000 gives 25. In int, 3,600,000 × 1000 would
            // overflow.
            seekBar.setProgress((int) (position * (long) seekBar.getMax() / duration));
        } else {
            seekBar.setProgress(0);
        }
        if (fullscreen) {
            // Minutes are not folded into hours: position 125,000 ms and duration 3,725,000 ms
            // show as "02:05 / 62:05".
            totalTimeText.setText(new Formatter().format("%02d:%02d / %02d:%02d", position / 1000 / 60, position / 1000 % 60, duration / 1000 / 60, duration / 1000 % 60).toString());
            // Seeking backward or repeating the same position posts nothing; only forward progress
            // produces a PositionEvent.
            if (position > lastPosition) {
                EventBus.getDefault().post(new PositionEvent(position));
            }
        } else {
            // Outside fullscreen this field shows only the total duration, while currentTimeText
            // shows the position.
            totalTimeText.setText(new Formatter().format("%02d:%02d", duration / 1000 / 60, duration / 1000 % 60).toString());
        }
        currentTimeText.setText(new Formatter().format("%02d:%02d", position / 1000 / 60, position / 1000 % 60).toString());
        lastPosition = position;
    }

    @Override
    protected void onShowStart() {
        super.onShowStart();
        // Slides the bottom bar back to its resting place; resetSeek moves it down out of view.
        ViewCompat.animate(bottomLayout).translationY(0).start();
    }

    @Override
    protected void resetSeek() {
        super.resetSeek();
        if (bottomLayout != null) {
            // Shifting by its own measured height moves the bar entirely below its normal
            // position.
            ViewCompat.animate(bottomLayout).translationY(bottomLayout.getMeasuredHeight()).start();
        }
    }

    @Override
    public void onClick(View button) {
        if (button == playButton) {
            // With no player, a VideoUrlEvent with code -1 and a null url is posted for
            // subscribers instead of starting playback.
            if (mediaPlayer == null) {
                EventBus.getDefault().post(new VideoUrlEvent(-1, null));
            } else {
                // When the player is already playing, pressing the large play button has no
                // effect.
                if (!mediaPlayer.isPlaying()) {
                    togglePlayPause();
                    playButton.setVisibility(View.GONE);
                    // Both modes use the same pause drawable.
                    toggleButton.setImageResource(fullscreen ? R.drawable.relive_pause : R.drawable.relive_pause);
                }
            }
        } else if (button == playButton) {

            if (mediaPlayer == null) {
                EventBus.getDefault().post(new VideoUrlEvent(-1, null));
            } else {
                if (!mediaPlayer.isPlaying()) {
                    togglePlayPause();
                    playButton.setVisibility(View.GONE);
                    toggleButton.setImageResource(fullscreen ? R.drawable.ic_pause : R.drawable.ic_pause);
                }
            }
        } else {
            // All other buttons fall back to MediaControllerPhone's handling.
            super.onClick(button);
        }
    }

    @Override
    protected void updateLayout() {
        // The waiting view is visible only while a URL is requested or playback is being prepared.
        preWaitView.setVisibility(playState == PlayState.RequestUrl || playState == PlayState.PreparePlay ? View.VISIBLE : View.GONE);
        // The large play button is hidden while the player is playing or while playback is
        // starting, so it appears only when the player is stopped or paused.
        if ((mediaPlayer != null && mediaPlayer.isPlaying()) || playState == PlayState.RequestUrl || playState == PlayState.PreparePlay) {
            playButton.setVisibility(View.GONE);
            toggleButton.setImageResource(fullscreen ? R.drawable.relive_pause : R.drawable.relive_pause);
        } else {
            playButton.setVisibility(View.VISIBLE);
            toggleButton.setImageResource(fullscreen ? R.drawable.relive_play : R.drawable.relive_play);
        }
    }

    @Override
    protected int computeLayoutId(boolean fullscreen) {
        // The fullscreen flag does not affect the layout choice; one layout serves both modes.
        return R.layout.odeum_controller_portrait;
    }

    @Override
    protected void onSeekStart(int duration, int position) {
        super.onSeekStart(duration, position);
        // The label appears when a seek starts and is hidden again in onSeekFinished.
        seekToText.setVisibility(View.VISIBLE);
        updateSeekPreview(duration, position);
    }

    /**
     * Reached from the seek bar's touch listener on every move and on release, so the label
     * follows the finger.
     */
    @Override
    protected void onSeekProgress(int duration, int position) {
        updateSeekPreview(duration, position);
    }

    // Shows the seek time and centres the label over the matching point of the seek bar.
    private void updateSeekPreview(int duration, int position) {
        // A zero or negative duration skips the update, which also avoids dividing by zero below.
        if (duration > 0) {
            Formatter formatter = new Formatter();
            seekToText.setText(formatter.format("%02d:%02d", position / 1000 / 60, (position / 1000) % 60).toString());
            int wholeWidth = seekBar.getMeasuredWidth();
            // x = bar left + (position / duration) × bar width - half the label width: left 40,
            // width 600, position 30,000 of 120,000 and a label 80 wide give 40 + 150 - 40 = 150.
            // The long cast keeps the product from overflowing.
            ViewCompat.setTranslationX(seekToText, seekBar.getLeft() + (long) position * wholeWidth / duration - seekToText.getMeasuredWidth() / 2);
        }
    }


    @Override
    protected void onSeekFinished() {
        super.onSeekFinished();
        seekToText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSpeedUpdate(int downloadSpeed, int downloadedSpeed) {
        super.onSpeedUpdate(downloadSpeed, downloadedSpeed);
        // The pattern groups thousands with the default locale's separator, so 1234 shows as
        // "1,234KB/s" in an English locale.
        DecimalFormat myformat = new DecimalFormat("#,###");
        speedWheel.setText(myformat.format(downloadSpeed) + "KB/s");
    }


    @Override
    protected void lock() {
        super.lock();
        // Locking shows the wheel reset to 0KB/s; unlock hides it again.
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
        if (videoTitle != null && nextTitleText != null) {
            // The prefix depends on playState: the next-video string while a URL is being
            // requested, otherwise the playing string, followed by the title.
            nextTitleText.setText((playState == PlayState.RequestUrl ? getContext().getString(R.string.player_next_video) : getContext().getString(R.string.player_playing)) +
                    videoTitle);
        }
    }

    @Override
    protected void onStartPlay() {
        super.onStartPlay();
        // Starting playback shows the controls with the default timeout before PrepareEvent is
        // posted.
        showWithTimeout(DEFAULT_TIMEOUT);
        EventBus.getDefault().post(new PrepareEvent());
    }

    @Override
    protected void onPlaybackReset() {
        super.onPlaybackReset();
    }

    @Override
    protected void onStopPlayback() {
        super.onStopPlayback();
        // NextVideoEvent is posted after the base class has finished its stop handling.
        EventBus.getDefault().post(new NextVideoEvent());
    }

    @Override
    protected void unlock() {
        super.unlock();
        speedWheel.setVisibility(View.GONE);
    }

    public void setData(String message) {
    }


    public void setVideoClarity(String message) {
    }

    @Override
    protected void togglePlayPause() {
        // Without a player, toggling posts the same VideoUrlEvent as the large play button.
        if (mediaPlayer == null) {
            EventBus.getDefault().post(new VideoUrlEvent(-1, null));
        } else {
            super.togglePlayPause();
        }
    }


    @Override
    protected void onSpeedTick(int speed) {
        // This expects mediaPlayer to be set, and posts only while playing. Milliseconds become
        // whole seconds: 3,600,000 and 125,500 become 3600 and 125.
        if (mediaPlayer.isPlaying()) {
            EventBus.getDefault().post(new ProgressEvent(mediaPlayer.getDuration() / 1000, mediaPlayer.getCurrentPosition() / 1000, speed));
        }
    }

    public static class PrepareEvent {

    }

    public static class PlayStateEvent {

    }

    /**
     * In this class it is posted only with code -1 and a null url.
     */
    public static class VideoUrlEvent {
        public int code;
        public String url;

        public VideoUrlEvent(int code, String url) {
            this.code = code;
            this.url = url;
        }
    }

    /**
     * As posted by onSpeedTick, duration and position are in seconds and speed is the tick value
     * passed in.
     */
    public static class ProgressEvent {
        public final int duration;
        public final int position;
        public final int speed;

        public ProgressEvent(int duration, int position, int speed) {
            this.duration = duration;
            this.position = position;
            this.speed = speed;
        }
    }

    public static class NextVideoEvent {
    }

    public static class ResumeEvent {

    }

    public static class PauseEvent {

    }

    public static class HideControlsEvent {

    }

    public static class ShowControlsEvent {

    }

    public static class ExitEvent {

    }


    public static class SeekEvent {
        public final int position;

        /**
         * The no-argument form carries -1 as its position.
         */
        public SeekEvent() {
            this.position = -1;
        }

        public SeekEvent(int position) {
            this.position = position;
        }
    }

    public static class StopEvent {

    }

    public static class FullscreenEvent {
        public boolean fullscreen;

        public FullscreenEvent(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }
    }


    public static class SpeedEvent {

    }

    public static class PositionEvent {
        public final int position;

        public PositionEvent(int position) {
            this.position = position;
        }
    }

    public static class PlayEvent {

    }

    /**
     * The weak reference does not keep the view alive, so get() can return null once the view has
     * been collected.
     */
    public static class ViewRef {
        public WeakReference<View> view;

        public ViewRef(View view) {
            this.view = new WeakReference<View>(view);
        }
    }

}
