/*
 * The main player controller. It swaps between portrait and landscape layouts and binds whichever
 * views the current layout has. It draws progress, total or elapsed time, a seek preview label, a
 * buffering speed wheel and the clarity label. The base PlayerController drives it through hooks:
 * setupLayout, then bindViews, onViewsBound and onLayoutInflated on each inflation, followed by
 * the playback callbacks. Two pieces of state outlive a layout swap and are reapplied to new
 * views: the chosen clarity key and the last reported position. Starting playback with no player
 * attached posts PlayRequestEvent(-1, null) instead of playing.
 */
package tv.galsania.edu.art.player;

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

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructVideoUrl;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.ProgressWheel;

/**
 * Full-featured player controller. Button clicks are turned into event objects posted on the event
 * bus de.greenrobot.event.EventBus, and the host screen reacts to them.
 */
public class MediaController extends PlayerController implements android.view.View.OnClickListener {
    ImageView coverImage;
    TextView timeText;
    View controlTop;
    View controlBottom;
    View playerBack;
    TextView titleText;
    View exerciseButton;
    View downloadButton;
    View shareButton;
    View moreButton;
    View selectPartButton;
    TextView seekToText;
    ProgressWheel speedWheel;
    View playButton;
    View preWaitView;
    TextView nextTitleText;
    TextView clarityText;
    ImageView fullscreenButton;
    /**
     * Position in milliseconds from the previous progress update, used only to post PlayTimeEvent
     * when playback has moved forward.
     */
    int lastPosition = 0;
    /**
     * Key into clarityMap. It may be set before any views exist, in which case onViewsBound
     * applies it later.
     */
    String clarity;
    /**
     * Loaded in setupLayout. setVideoClarity and onViewsBound read it and so depend on that step
     * having run.
     */
    private HashMap<String, String> clarityMap;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaController(Context context) {
        super(context);
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        // Runs after the base setup, so the map is ready before any later setVideoClarity call
        // that finds a bound label.
        clarityMap = StructVideoUrl.getClarityMap(getContext());
    }

    @Override
    protected void bindViews(View root) {

        coverImage = (ImageView) root.findViewById(R.id.image);
        // toggleButton, nextButton and seekBar are inherited fields that the base class reads, so
        // every layout must define them.
        toggleButton = (ImageView) root.findViewById(R.id.toggle);
        nextButton = (ImageView) root.findViewById(R.id.next);
        seekBar = (SeekBar) root.findViewById(R.id.seekbar);
        timeText = (TextView) root.findViewById(R.id.time);
        controlTop = root.findViewById(R.id.control_top);
        controlBottom = root.findViewById(R.id.control_bottom);

        playerBack = root.findViewById(R.id.player_back);
        titleText = (TextView) root.findViewById(R.id.video_title);
        exerciseButton = root.findViewById(R.id.exercise);
        downloadButton = root.findViewById(R.id.download);
        shareButton = root.findViewById(R.id.share);
        moreButton = root.findViewById(R.id.more);
        selectPartButton = root.findViewById(R.id.select_part);
        seekToText = (TextView) root.findViewById(R.id.seekto);

        speedWheel = (ProgressWheel) root.findViewById(R.id.speed);
        // Unlike the optional buttons below, the speed wheel is used without a null check, so both
        // layouts need a view with this id.
        speedWheel.startSpinning();
        playButton = root.findViewById(R.id.play);
        preWaitView = root.findViewById(R.id.control_pre_wait);
        nextTitleText = (TextView) root.findViewById(R.id.player_next_title);
        clarityText = (TextView) root.findViewById(R.id.clarity);

        fullscreenButton = (ImageView) root.findViewById(R.id.fullscreen);

        // Each layout may omit some buttons, so findViewById can return null. Listeners are
        // attached only to views that exist here.
        if (playerBack != null) {
            playerBack.setOnClickListener(this);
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
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        // Reapplies the saved progress and then the play state to the freshly inflated views after
        // a layout swap.
        restoreProgress();
        restoreState();
    }

    @Override
    protected void showCover(String url) {
        if (coverImage != null) {
            // The cover is fetched only while no player exists. Once a player is attached, the
            // image is hidden instead. A load failure is printed, and the visibility is still
            // updated.
            if (url != null && player == null) {
                try {
                    ImageLoader.with(getContext()).request().load(url).into(coverImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            coverImage.setVisibility(player != null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        if (clarityText != null && clarity != null) {
            // Reapplies a clarity chosen before this layout was bound.
            clarityText.setText(clarityMap.get(clarity));
        }
    }

    @Override
    protected int getLayoutRes(boolean landscape) {
        return landscape ? R.layout.player_controller_landscape : R.layout.player_controller_portrait;
    }

    @Override
    protected void onProgressUpdate(int duration, int position, int buffer) {
        if (duration > 0) {
            // The long cast keeps position × max from overflowing int. For example, position
            // 150,000 ms of 600,000 ms with max 1000 gives progress 250.
            seekBar.setProgress((int) (((long) position) * seekBar.getMax() / duration));
        } else {
            seekBar.setProgress(0);
        }
        if (!landscape) {
            // Portrait shows only the total length, and minutes are not wrapped into hours. For
            // example, 3,725,000 ms reads "62:05".
            timeText.setText(new Formatter().format("%02d:%02d", duration / (60 * 1000), (duration / 1000) % 60).toString());
        } else {
            timeText.setText(new Formatter().format("%02d:%02d / %02d:%02d", position / (60 * 1000), (position / 1000) % 60, duration / (60 * 1000), (duration / 1000) % 60).toString());
            // PlayTimeEvent is posted only in landscape and only when the position has increased.
            // lastPosition is updated in both orientations, so after a backward seek the next
            // forward tick posts again.
            if (position > lastPosition) {
                de.greenrobot.event.EventBus.getDefault().post(new PlayTimeEvent(position));
            }
        }
        lastPosition = position;
    }

    @Override
    protected void showControls() {
        super.showControls();
        // The bars slide back to translation 0. hideControls moves them off by their measured
        // heights, which are 0 until the bars have been measured.
        ViewCompat.animate(controlTop).translationY(0).start();
        ViewCompat.animate(controlBottom).translationY(0).start();
    }

    @Override
    protected void hideControls() {
        super.hideControls();
        ViewCompat.animate(controlTop).translationY(-controlTop.getMeasuredHeight()).start();
        ViewCompat.animate(controlBottom).translationY(controlBottom.getMeasuredHeight()).start();
    }

    public void onEmptyHook() {

    }

    @Override
    public void onClick(View view) {
        if (view == shareButton) {
            de.greenrobot.event.EventBus.getDefault().post(new ShareEvent());
        } else if (view == playerBack) {
            de.greenrobot.event.EventBus.getDefault().post(new BackEvent());
        } else if (view == exerciseButton) {
            de.greenrobot.event.EventBus.getDefault().post(new ExerciseEvent());
        } else if (view == selectPartButton) {
            de.greenrobot.event.EventBus.getDefault().post(new SelectPartEvent());
        } else if (view == nextButton) {
            de.greenrobot.event.EventBus.getDefault().post(new NextEvent());
        } else if (view == previousButton) {
            de.greenrobot.event.EventBus.getDefault().post(new PrevVideoEvent());
        } else if (view == moreButton) {
            de.greenrobot.event.EventBus.getDefault().post(new MoreEvent());
        } else if (view == playButton) {
            // With no player, a play request is posted. With a paused player, playback starts and
            // the icons change at once without waiting for updatePlayState. A playing player makes
            // the tap do nothing.
            if (player == null) {
                de.greenrobot.event.EventBus.getDefault().post(new PlayRequestEvent(-1, null));
            } else if (!player.isPlaying()) {
                play();
                playButton.setVisibility(View.GONE);
                toggleButton.setImageResource(landscape ? R.drawable.ic_player_pause_nor : R.drawable.ic_player_pause_small_nor);
            }
        } else if (view == clarityText) {
            // The event holds the label through a weak reference, so a subscriber has to check it
            // before use.
            de.greenrobot.event.EventBus.getDefault().post(new ClarityEvent(clarityText));
        } else if (view == fullscreenButton) {
            de.greenrobot.event.EventBus.getDefault().post(new FullscreenEvent());
        } else if (view == downloadButton) {
            de.greenrobot.event.EventBus.getDefault().post(new DownloadEvent());
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void updatePlayState() {
        // The pre-wait overlay shows only while a URL is requested or the player is preparing. In
        // those states, and while playing, the big play button is hidden and the toggle shows the
        // pause icon for the current orientation.
        preWaitView.setVisibility(
                (playState == PlayerEvents.PlayState.RequestUrl || playState == PlayerEvents.PlayState.PreparePlay) ? View.VISIBLE : View.GONE);
        if ((player != null && player.isPlaying()) || playState == PlayerEvents.PlayState.RequestUrl || playState == PlayerEvents.PlayState.PreparePlay) {
            playButton.setVisibility(View.GONE);
            toggleButton.setImageResource(landscape ? R.drawable.ic_player_pause_nor : R.drawable.ic_player_pause_small_nor);
        } else {
            playButton.setVisibility(View.VISIBLE);
            toggleButton.setImageResource(landscape ? R.drawable.ic_player_play_nor : R.drawable.ic_player_play_small_nor);
        }
    }

    @Override
    protected void onSeekStart(int duration, int position) {
        super.onSeekStart(duration, position);
        seekToText.setVisibility(View.VISIBLE);
        updateSeekPreview(duration, position);
    }

    @Override
    protected void onSeekMove(int duration, int position) {
        updateSeekPreview(duration, position);
    }

    private void updateSeekPreview(int duration, int position) {
        if (duration > 0) {
            // Formats the previewed position as minutes and seconds. For example, 95,000 ms gives
            // "01:35".
            seekToText.setText(new Formatter().format("%02d:%02d", position / 1000 / 60, (position / 1000) % 60).toString());
            // Centres the label over the thumb. For example, a bar at left 40 and width 1000,
            // position 30,000 of 120,000, and a label 100 wide give 40 + 250 − 50 = 240. The long
            // cast keeps the product from overflowing.
            ViewCompat.setTranslationX(seekToText, seekBar.getLeft() + ((long) position) * seekBar.getMeasuredWidth() / duration - seekToText.getMeasuredWidth() / 2);
        }
    }

    @Override
    protected void onSeekEnd() {
        super.onSeekEnd();
        // INVISIBLE rather than GONE keeps the label's layout space, so the bar does not shift
        // when seeking ends.
        seekToText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSpeedUpdate(int speed, int percent) {
        super.onSpeedUpdate(speed, percent);
        // Groups thousands with commas, so a speed of 12345 reads "12,345KB/s".
        DecimalFormat formater = new DecimalFormat("#,###");
        speedWheel.setText(formater.format(speed) + "KB/s");
    }

    @Override
    protected void onBufferingStart() {
        super.onBufferingStart();
        speedWheel.setVisibility(View.VISIBLE);
        // Shows zero until the first speed update arrives during this buffering period.
        speedWheel.setText("0KB/s");
    }

    @Override
    protected void onLoadStart(String url) {
        super.onLoadStart(url);
    }

    @Override
    protected void updateTitle() {
        super.updateTitle();

        if (videoTitle != null) {
            if (nextTitleText != null) {
                // While a URL is being requested the prefix is the next-video string, and
                // otherwise it is the now-playing string.
                nextTitleText.setText(getContext().getString((playState == PlayerEvents.PlayState.RequestUrl) ? R.string.player_next_video : R.string.player_playing) + videoTitle);
            }
            if (titleText != null) {
                titleText.setText(videoTitle);
            }
        }
    }

    @Override
    protected void onCompletion() {
        super.onCompletion();
        // After completion the current URL is passed to onLoadStart again, which here only
        // delegates to the base class.
        onLoadStart(videoUrl);
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        // The host counts the play and marks its exercises once the video's length is known.
        de.greenrobot.event.EventBus.getDefault().post(new PlayCompleteEvent());
    }

    @Override
    protected void onPlayNext() {
        super.onPlayNext();
        // Posted after the base class has switched to the next video.
        de.greenrobot.event.EventBus.getDefault().post(new NextVideoEvent());
    }

    @Override
    protected void onBufferingEnd() {
        super.onBufferingEnd();
        speedWheel.setVisibility(View.GONE);
    }

    /**
     * Safe to call before views are bound: the key is stored and shown later by onViewsBound.
     */
    public void setVideoClarity(String clarity) {
        this.clarity = clarity;
        if (clarityText != null) {
            clarityText.setText(clarityMap.get(this.clarity));
        }
    }

    @Override
    protected void play() {
        // Same rule as the play-button click: without a player, playback is requested through the
        // event bus.
        if (player == null) {
            de.greenrobot.event.EventBus.getDefault().post(new PlayRequestEvent(-1, null));
        } else {
            super.play();
        }
    }

    @Override
    protected void reportProgress(int buffer) {
        // Reads player without a null check, so this relies on a player being attached. Values are
        // sent in whole seconds; for example, 125,400 ms becomes 125.
        if (player.isPlaying()) {
            de.greenrobot.event.EventBus.getDefault().post(new VideoProgressEvent(player.getDuration() / 1000, player.getCurrentPosition() / 1000, buffer));
        }
    }

    /**
     * Duration and position are in seconds, and buffer is passed on as received.
     */
    public static class VideoProgressEvent {
        public final int duration;
        public final int position;
        public final int buffer;

        public VideoProgressEvent(int duration, int position, int buffer) {
            this.duration = duration;
            this.position = position;
            this.buffer = buffer;
        }
    }

    public static class PlayCompleteEvent {
    }

    public static class BackEvent {
    }

    public static class ShareEvent {
    }

    public static class ExerciseEvent {
    }

    public static class SelectPartEvent {
    }

    public static class NextEvent {
    }

    public static class PrevVideoEvent {
    }

    public static class MoreEvent {
    }

    public static class NextVideoEvent {
    }

    /**
     * The weak reference keeps a queued or retained event from holding the label view alive.
     */
    public static class ClarityEvent {
        public WeakReference<View> view;

        public ClarityEvent(View view) {
            this.view = new WeakReference<>(view);
        }
    }

    public static class FullscreenEvent {
    }

    public static class DownloadEvent {
        public final int index;

        /**
         * The download button posts this form, so its index is always -1 when it comes from this
         * controller.
         */
        public DownloadEvent() {
            this.index = -1;
        }

        public DownloadEvent(int index) {
            this.index = index;
        }

    }

    public static class FullscreenToggleEvent {
        public boolean enabled;

        public FullscreenToggleEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Posted from this class only with code -1 and a null url.
     */
    public static class PlayRequestEvent {
        public int code;
        public String url;

        public PlayRequestEvent(int code, String url) {
            this.code = code;
            this.url = url;
        }
    }


    public static class ControllerShowEvent {

    }

    /**
     * Time in milliseconds, taken from the landscape progress update.
     */
    public static class PlayTimeEvent {
        public final int time;

        public PlayTimeEvent(int time) {
            this.time = time;
        }
    }

}
