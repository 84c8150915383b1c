/*
 * Player controller for exam screens: a slimmer version of MediaController with only play,
 * fullscreen and back buttons. It shares the same base-class hook order, with bindViews,
 * onViewsBound and onLayoutInflated running on each inflation. It also tells the inherited
 * optional layoutListener about every layout change and each restore. Control bars are
 * null-checked, and play-state updates are skipped until a player exists. Its nested event classes
 * are distinct types from MediaController's classes of the same names and carry no data.
 * Subscribers must therefore register for these nested types to receive them.
 */
package tv.galsania.edu.art.player;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Formatter;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.ProgressWheel;

public class MediaControllerExam extends PlayerController implements View.OnClickListener {
    ImageView coverImage;
    TextView timeText;
    View controlTop;
    View controlBottom;
    TextView titleText;
    TextView seekToText;
    ProgressWheel speedWheel;
    View playButton;
    View preWaitView;
    TextView nextTitleText;
    ImageView fullscreenButton;
    /**
     * Typed as ImageView, so every layout's player_back view must be an ImageView or the cast
     * fails.
     */
    ImageView playerBackButton;

    public MediaControllerExam(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaControllerExam(Context context) {
        super(context);
    }

    @Override
    protected void bindViews(View root) {

        coverImage = (ImageView) root.findViewById(R.id.image);
        toggleButton = (ImageView) root.findViewById(R.id.toggle);
        nextButton = (ImageView) root.findViewById(R.id.next);
        seekBar = (SeekBar) root.findViewById(R.id.seekbar);
        timeText = (TextView) root.findViewById(R.id.time);
        controlTop = root.findViewById(R.id.control_top);
        controlBottom = root.findViewById(R.id.control_bottom);

        titleText = (TextView) root.findViewById(R.id.video_title);
        seekToText = (TextView) root.findViewById(R.id.seekto);

        speedWheel = (ProgressWheel) root.findViewById(R.id.speed);
        // Used without a null check, so each exam layout must contain the speed view.
        speedWheel.startSpinning();
        playButton = root.findViewById(R.id.play);
        preWaitView = root.findViewById(R.id.control_pre_wait);
        nextTitleText = (TextView) root.findViewById(R.id.player_next_title);

        fullscreenButton = (ImageView) root.findViewById(R.id.fullscreen);
        playerBackButton = (ImageView) root.findViewById(R.id.player_back);

        if (playButton != null) {
            playButton.setOnClickListener(this);
        }

        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
        }
        // Back is the only top-bar action here, and it posts this class's own BackEvent.
        if (playerBackButton != null)
            playerBackButton.setOnClickListener(this);
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
    }

    @Override
    public void setLayout(boolean fullscreen) {
        super.setLayout(fullscreen);
        // Reports the requested fullscreen flag after the base class has applied the layout.
        if (layoutListener != null) {
            layoutListener.onLayoutChanged(fullscreen);
        }
    }

    @Override
    protected void onLayoutRestored() {
        super.onLayoutRestored();
        // Notifies the optional layout listener, as in setLayout.
        if (layoutListener != null) {
            layoutListener.onLayoutChanged(landscape);
        }
    }

    @Override
    protected int getLayoutRes(boolean landscape) {
        return landscape ? R.layout.player_controller_exam_landscape : R.layout.player_controller_exam_portrait;
    }

    @Override
    protected void showCover(String url) {
        if (coverImage != null) {
            // The cover is loaded only before a player exists, and it is hidden once one is
            // attached.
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
    protected void onProgressUpdate(int duration, int position, int buffer) {
        // When the duration is 0 the seek bar keeps its previous progress, whereas MediaController
        // resets it to 0.
        if (duration > 0) {
            seekBar.setProgress((int) (((long) position) * seekBar.getMax() / duration));
        }
        if (!landscape) {
            timeText.setText(new Formatter().format("%02d:%02d", duration / (60 * 1000), (duration / 1000) % 60).toString());
        } else {
            // Landscape shows elapsed / total as mm:ss. For example, 65,000 of 600,000 ms reads
            // "01:05 / 10:00".
            timeText.setText(new Formatter().format("%02d:%02d / %02d:%02d", position / (60 * 1000), (position / 1000) % 60, duration / (60 * 1000), (duration / 1000) % 60).toString());
        }
    }

    @Override
    protected void showControls() {
        super.showControls();
        // Exam layouts may lack either bar, so each animation is guarded.
        if (controlTop != null)
            ViewCompat.animate(controlTop).translationY(0).start();
        if (controlBottom != null)
            ViewCompat.animate(controlBottom).translationY(0).start();
    }

    @Override
    protected void hideControls() {
        super.hideControls();
        if (controlTop != null)
            ViewCompat.animate(controlTop).translationY(-controlTop.getMeasuredHeight()).start();
        if (controlBottom != null)
            ViewCompat.animate(controlBottom).translationY(controlBottom.getMeasuredHeight()).start();
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        restoreProgress();
        restoreState();
    }

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            if (player == null) {
                // Carries no code or URL, unlike MediaController's request event.
                de.greenrobot.event.EventBus.getDefault().post(new PlayRequestEvent());
            } else if (!player.isPlaying()) {
                play();
                playButton.setVisibility(View.GONE);
                toggleButton.setImageResource(landscape ? R.drawable.ic_player_pause_nor : R.drawable.ic_player_pause_small_nor);
            }
        } else if (view == fullscreenButton) {
            de.greenrobot.event.EventBus.getDefault().post(new FullscreenEvent());
        } else if (view == playerBackButton) {
            de.greenrobot.event.EventBus.getDefault().post(new BackEvent());
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void updatePlayState() {
        // Without a player the overlay and buttons keep their previous state, even while a URL is
        // requested or the player is preparing.
        if (player != null) {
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
            seekToText.setText(new Formatter().format("%02d:%02d", position / 1000 / 60, (position / 1000) % 60).toString());
            // Same centring as in MediaController: bar left plus the position's share of the bar
            // width, minus half the label width.
            ViewCompat.setTranslationX(seekToText, seekBar.getLeft() + ((long) position) * seekBar.getMeasuredWidth() / duration - seekToText.getMeasuredWidth() / 2);
        }
    }

    @Override
    protected void onSeekEnd() {
        super.onSeekEnd();
        seekToText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSpeedUpdate(int speed, int percent) {
        super.onSpeedUpdate(speed, percent);
        DecimalFormat formater = new DecimalFormat("#,###");
        speedWheel.setText(formater.format(speed) + "KB/s");
    }

    @Override
    protected void onBufferingStart() {
        super.onBufferingStart();
        speedWheel.setVisibility(View.VISIBLE);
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
            if (titleText != null) {
                titleText.setText(videoTitle);
            }
            if (nextTitleText != null) {
                // Always uses the next-video prefix, whatever the current play state.
                nextTitleText.setText(getContext().getString(R.string.player_next_video) + videoTitle);
            }
        }
    }

    @Override
    protected void onCompletion() {
        super.onCompletion();
        // Calls onLoadStart again with the current URL, which here only delegates to the base
        // class.
        onLoadStart(videoUrl);
    }

    @Override
    protected void onBufferingEnd() {
        super.onBufferingEnd();
        speedWheel.setVisibility(View.GONE);
    }

    @Override
    protected void play() {
        if (player == null) {
            de.greenrobot.event.EventBus.getDefault().post(new PlayRequestEvent());
        } else {
            super.play();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Posted after the base reset has finished.
        de.greenrobot.event.EventBus.getDefault().post(new ResetEvent());
    }

    public static class FullscreenEvent {
    }

    public static class ResetEvent {
    }

    public static class PlayRequestEvent {
    }

    public static class BackEvent {
    }
}
