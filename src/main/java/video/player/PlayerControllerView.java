/*
 * Video controller overlay that binds its layout views and turns the playback callbacks of
 * MediaControllerBase into screen updates. It draws a 0–1000 progress bar with elapsed and total
 * time, slides the top and bottom control bars in and out, and shows a loading view and download
 * speed while a URL is requested or prepared. While the user drags, it shows a time label over the
 * bar. It posts PlayCompletedEvent when playback starts, PlayNextEvent when playback stops, and
 * PlayerErrorEvent for an error with no media player, all on the default greenrobot EventBus.
 */
package video.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Formatter;

import yusi.R;
import media.util.ImageLoader;

public class PlayerControllerView extends MediaControllerBase
{

    ImageView thumbnail;

    ImageView loadingView;
    TextView timeText;
    View topControls, bottomControls;

    TextView titleText;
    TextView statusText;
    View preWaitView;

    ProgressWheel speedWheel;
    TextView seekTimeText;
    ImageView playButton, lockButton;

    public PlayerControllerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PlayerControllerView(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutId(boolean isAnchorView)
    {
        return R.layout.player_controller;
    }

    /**
     * Only the views found here are assigned. loadingView, statusText, seekTimeText, playButton
     * and lockButton stay null unless set elsewhere, which is why the methods below check them
     * before use.
     */
    @Override
    protected void bindViews(View root)
    {
        thumbnail = (ImageView) root.findViewById(R.id.image);

        timeText = (TextView) root.findViewById(R.id.time);

        topControls = root.findViewById(R.id.control_top);
        bottomControls = root.findViewById(R.id.control_bottom);

        titleText = (TextView) root.findViewById(R.id.video_title);

        speedWheel = (ProgressWheel) root.findViewById(R.id.speed);
        // The wheel spins from binding onward; showSpeedStart and hideSpeed only toggle its
        // visibility and text.
        speedWheel.startSpinning();

        preWaitView = root.findViewById(R.id.control_pre_wait);
    }

    @Override
    protected void initSeekBar()
    {
        super.initSeekBar();

        if (progressBar != null)
        {
            // Progress is kept in thousandths of the duration, so updateProgress scales positions
            // to this fixed max rather than to milliseconds.
            progressBar.setMax(1000);

            if (progressBar instanceof SeekBar)
            {
                ((SeekBar) progressBar).setOnSeekBarChangeListener(new VideoController.SeekListener());
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        hide();
        showDefault();
    }


    @Override
    protected void loadThumbnail(String url)
    {
        if (thumbnail == null)
        {
            return;
        }
        // The image is loaded only while no media player is attached. Once a player exists the
        // thumbnail is hidden instead, so it never covers a playing video. Load failures are
        // printed and ignored.
        if (url != null && mediaPlayer == null)
        {
            try
            {
                ImageLoader.with(getContext()).newRequest().load(url).into(thumbnail);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        thumbnail.setVisibility(mediaPlayer != null ? View.GONE : View.VISIBLE);
    }


    @SuppressLint("DefaultLocale")
    @Override
    protected void updateProgress(int duration, int position, int percentage)
    {
        // Stays 0 when the duration is unknown (0 or negative), which also avoids dividing by
        // zero.
        long progress = 0;

        if (duration > 0)
        {
            // The multiply is done in long because position times 1000 overflows int past about
            // 35.8 minutes. Example: position 50000 ms of 200000 ms gives 50000*1000/200000 = 250.
            progress = (long) position * progressBar.getMax() / duration;
            progressBar.setProgress((int) progress);
        } else
        {
            progressBar.setProgress(0);
        }

        // Minutes are not wrapped into hours, so a 90-minute video shows 90:00. Example: position
        // 125000 ms and duration 600000 ms give "02:05 / 10:00".
        timeText.setText(new Formatter().format("%02d:%02d / %02d:%02d",
                position / 60000,
                position / 1000 % 60,
                duration / 60000,
                duration / 1000 % 60).toString());
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void showControls()
    {
        super.showControls();

        ViewCompat.animate(topControls).translationY(0).start();
        ViewCompat.animate(bottomControls).translationY(0).start();
    }

    @SuppressLint("NewApi")
    @Override
    protected void hideControls()
    {
        super.hideControls();

        // Hiding slides the top bar up by its own measured height and the bottom bar down by its
        // height, moving both just off their edges. showControls animates them back to 0.
        ViewCompat.animate(topControls).translationY(-topControls.getMeasuredHeight()).start();
        ViewCompat.animate(bottomControls).translationY(bottomControls.getMeasuredHeight()).start();
    }

    @SuppressLint("NewApi")
    @Override
    protected void initControlPositions()
    {
        super.initControlPositions();

        // Same off-screen offsets as hideControls, but set directly without animation, so the bars
        // start hidden.
        ViewCompat.setTranslationY(topControls, -topControls.getMeasuredHeight());
        ViewCompat.setTranslationY(bottomControls, bottomControls.getMeasuredHeight());
    }

    @Override
    protected void updateLoading()
    {
        // Loading counts only the URL-request and prepare states. Buffering during playback is
        // reported through other callbacks.
        boolean isLoading = playState == VideoController.PlayState.RequestUrl || playState == VideoController.PlayState.PreparePlay;
        preWaitView.setVisibility(isLoading ? View.VISIBLE : View.GONE);

        // The spinner runs only if loadingView exists and holds an AnimationDrawable; any other
        // drawable is left untouched.
        Drawable d = loadingView != null ? loadingView.getDrawable() : null;
        if (d instanceof AnimationDrawable)
        {
            if (isLoading)
            {
                ((AnimationDrawable) d).start();
            }
            else
            {
                ((AnimationDrawable) d).stop();
            }
        }

        if ((mediaPlayer == null || !mediaPlayer.isPlaying())
                && playState != VideoController.PlayState.RequestUrl)
        {

        }
    }

    @Override
    protected void setButtonSelected()
    {
        toggleButton.setSelected(true);
    }

    @Override
    protected void clearButtonSelected()
    {
        toggleButton.setSelected(false);
    }

    @Override
    protected void setPlayButtonSelected()
    {
        if (playButton != null)
        {
            playButton.setSelected(true);
        }
    }

    @Override
    protected void clearPlayButtonSelected()
    {
        if (playButton != null)
        {
            playButton.setSelected(false);
        }
    }

    @Override
    protected void setLockButtonSelected()
    {
        if (lockButton != null)
        {
            lockButton.setSelected(true);
        }
    }

    @Override
    protected void clearLockButtonSelected()
    {
        if (lockButton != null)
        {
            lockButton.setSelected(false);
        }
    }

    @Override
    protected void onSeekProgress(int duration, int position)
    {
        super.onSeekProgress(duration, position);
        showSeekTime(duration, position);
    }

    @Override
    protected void onSeekPreview(int duration, int position)
    {
        showSeekTime(duration, position);
    }

    /**
     * Centres the label over the bar at the seek point. Example: bar left 20, width 600, position
     * 30000 of 120000 ms gives x = 20 + 150 minus half the label width. With an unknown duration
     * the label is shown but its text and position are not updated.
     */
    @SuppressLint("NewApi")
    private void showSeekTime(int duration, int position)
    {
        if (seekTimeText == null)
        {
            return;
        }
        seekTimeText.setVisibility(View.VISIBLE);

        if (duration > 0)
        {
            seekTimeText.setText(new Formatter().format("%02d:%02d", position / 1000 / 60, position / 1000 % 60).toString());
            ViewCompat.setTranslationX(seekTimeText, progressBar.getLeft() + (long) position * progressBar.getMeasuredWidth() / duration - seekTimeText.getMeasuredWidth() / 2);
        }
    }

    @Override
    protected void hideSeekTime()
    {
        super.hideSeekTime();
        if (seekTimeText != null)
        {
            seekTimeText.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void showSpeed(int speed, int maxSpeed)
    {
        super.showSpeed(speed, maxSpeed);
        // Groups thousands in the default locale, e.g. 1234 becomes "1,234KB/s" where a comma is
        // the separator.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");

        speedWheel.setText(decimalFormat.format(speed) + "KB/s");
    }

    @Override
    protected void showSpeedStart()
    {
        super.showSpeedStart();
        speedWheel.setVisibility(View.VISIBLE);
        speedWheel.setText("0KB/s");
    }

    @Override
    protected void updateTitle()
    {
        super.updateTitle();

        if (videoTitle != null)
        {
            if (statusText != null)
            {
                // The prefix string depends on whether a URL is still being requested; the title
                // is appended directly after it.
                statusText.setText(getContext().getString(playState == VideoController.PlayState.RequestUrl ? R.string.player_next_video : R.string.player_playing) + videoTitle);
            }

            if (titleText != null)
            {
                titleText.setText(videoTitle);
            }
        }
    }

    @Override
    protected void onStartPlay()
    {
        super.onStartPlay();
        // Shows the controls with the controller's timeout on each start, then announces the start
        // on the EventBus.
        showWithTimeout(timeout);
        de.greenrobot.event.EventBus.getDefault().post(new PlayCompletedEvent());
    }

    @Override
    protected void onPlaying()
    {
        super.onPlaying();
    }

    @Override
    protected void onStopPlayback()
    {
        super.onStopPlayback();
        // Posts PlayNextEvent after the superclass handling whenever playback stops.
        de.greenrobot.event.EventBus.getDefault().post(new PlayNextEvent());
    }

    @Override
    protected void hideSpeed()
    {
        super.hideSpeed();
        speedWheel.setVisibility(View.GONE);
    }

    @Override
    protected void onPlayError()
    {
        // With no media player attached, the error goes out as a PlayerErrorEvent with code -1 and
        // no message, and the superclass error handling is skipped.
        if (mediaPlayer == null)
        {
            de.greenrobot.event.EventBus.getDefault().post(new PlayerErrorEvent(-1, null));
        }
        else
        {
            super.onPlayError();
        }
    }


    public static class PlayNextEvent
    {

    }
    /**
     * EventBus payload carrying an error code and an optional message; the code -1 and a null
     * message are used when no player exists.
     */
    public static class PlayerErrorEvent
    {
        public int code;

        public String message;

        public PlayerErrorEvent(int code, String message)
        {
            this.code = code;
            this.message = message;
        }
    }
    public static class PlayCompletedEvent
    {

    }

}
