/*
 * SurfaceView that plays one URI through an android MediaPlayer and implements MediaPlayerControl
 * for an attached VideoController. setVideoUriWithHeaders stores the source and calls openVideo,
 * but a player is created only once the surface exists, so surfaceCreated calls openVideo again.
 * openVideo wires the internal listeners and calls prepareAsync. Two state fields are shared by
 * all paths: currentState is what the player has reached, and targetState is what the caller asked
 * for. start, pause and seekTo record the request even before preparation, and onPrepared or
 * surfaceChanged carry it out once the surface size matches the video size. Losing the surface
 * saves the position and releases the player so a new surface can resume it.
 */
package video.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl
{
    private String logTag = VideoView.class.getSimpleName();

    private Uri videoUri;
    private Map<String, String> headers;

    private SurfaceHolder surfaceHolder = null;
    private MediaPlayer mediaPlayer = null;

    private boolean canPause;
    private boolean canSeekBackward;
    private boolean canSeekForward;

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * currentState is the player's real state. targetState is the requested one and survives
     * player release unless it is cleared explicitly.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;

    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    /**
     * A position in ms waiting to be applied. It is set by seekTo before preparation or by
     * surfaceDestroyed, and consumed in onPrepared or surfaceChanged.
     */
    private int seekWhenPrepared;
    private int bufferPercentage;
    private VideoController mediaController;
    private MediaPlayer.OnInfoListener infoListener;
    /**
     * 0 means no session yet. The first player's session id is kept and given to every later
     * player created by openVideo.
     */
    private int audioSessionId;
    private int videoWidth;
    private int videoHeight;
    /**
     * Last size reported by surfaceChanged, compared with the video size to decide when playback
     * may start.
     */
    private int surfaceWidth, surfaceHeight;

    public VideoView(Context context)
    {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initVideoView();
    }

    /**
     * Keeps the video aspect ratio inside the measure specs. Example: video 1920x1080 with both
     * specs EXACTLY 1000x1000; since 1920*1000 > 1080*1000, the height becomes 1080*1000/1920 =
     * 562. With only the width exact at 800, the height is 450, kept unless an AT_MOST height is
     * smaller. Until the video size is known, the default sizes are used.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = getDefaultSize(videoWidth, widthMeasureSpec);
        int heightSize = getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0)
        {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY)
            {
                if (videoWidth * heightSize < videoHeight * widthSize)
                {
                    widthSize = (videoWidth * heightSize) / videoHeight;
                }
                else if (videoWidth * heightSize > videoHeight * widthSize)
                {
                    heightSize = (videoHeight * widthSize) / videoWidth;
                }
            }
            else if (widthSpecMode == View.MeasureSpec.EXACTLY)
            {
                int height = (videoHeight * widthSize) / videoWidth;
                if (heightSpecMode != View.MeasureSpec.AT_MOST || height <= heightSize)
                {
                    heightSize = height;
                }
            }
            else if (heightSpecMode == View.MeasureSpec.EXACTLY)
            {
                int width = (videoWidth * heightSize) / videoHeight;
                if (widthSpecMode != View.MeasureSpec.AT_MOST || width <= widthSize)
                {
                    widthSize = width;
                }
            }
            else
            {
                // Neither dimension is exact: start from the native video size and shrink it,
                // ratio kept, first to an AT_MOST height and then to an AT_MOST width.
                int width = videoWidth;
                int height = videoHeight;

                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSize)
                {
                    width = (videoWidth * heightSize) / videoHeight;
                    height = heightSize;
                }

                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSize)
                {
                    height = (videoHeight * widthSize) / videoWidth;
                    width = widthSize;
                }

                widthSize = width;
                heightSize = height;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(VideoView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info)
    {
        super.onInitializeAccessibilityNodeInfo(info);
        if (android.os.Build.VERSION.SDK_INT >= 14)
        {
            info.setClassName(VideoView.class.getName());
        }
    }

    /**
     * Exposes the protected View.getDefaultSize to other code.
     */
    public int computeDefaultSize(int size, int measureSpec)
    {
        return getDefaultSize(size, measureSpec);
    }


    private void initVideoView()
    {
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    public void setVideoPath(String path)
    {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri)
    {
        setVideoUriWithHeaders(uri, null);
    }

    /**
     * Clears any pending seek so a new source starts at 0. openVideo returns without a player if
     * the surface is not ready yet; surfaceCreated opens the video later.
     */
    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers)
    {
        videoUri = uri;
        this.headers = headers;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Unlike releaseMediaPlayer, this also resets targetState, so a later surface change will not
     * restart playback. The controller is reset even when no player exists.
     */
    public void stopPlayback()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }

        if (mediaController != null)
        {
            mediaController.onReset();
        }
    }

    private void openVideo()
    {
        if (videoUri == null || surfaceHolder == null)
        {
            return;
        }
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested with no change listener, so focus loss is not handled here.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Releases any previous player but keeps targetState, so a start requested earlier still
        // applies to the new player.
        releaseMediaPlayer(false);
        try
        {
            mediaPlayer = new MediaPlayer();

            attachSubtitleController(getContext(), mediaPlayer);

            if (Build.VERSION.SDK_INT >= 9)
            {
                if (audioSessionId != 0)
                {
                    mediaPlayer.setAudioSessionId(audioSessionId);
                }
                else
                {
                    audioSessionId = mediaPlayer.getAudioSessionId();
                }
            }

            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            bufferPercentage = 0;

            // Request headers are passed only from API 14; before that the URI is set without
            // them.
            if (Build.VERSION.SDK_INT >= 14)
            {
                mediaPlayer.setDataSource(getContext(), videoUri, headers);
            }
            else
            {
                mediaPlayer.setDataSource(getContext(), videoUri);
            }

            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);

            // Preparation finishes asynchronously in internalPreparedListener; until then
            // isInPlaybackState is false and seeks are deferred.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            attachMediaController();
        }
        catch (IOException ex)
        {
            Log.w(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Setup failures go through the same error path as player errors, so the controller is
            // hidden and the client error or completion listener is notified.
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        catch (IllegalArgumentException ex)
        {
            Log.w(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        catch (Exception ex)
        {
            Log.w(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }

        // Reached after both success and failure, but not after the early return for a missing URI
        // or surface.
        if (mediaController != null)
        {
            mediaController.onPrepare(videoUri != null ? videoUri.toString() : null);
        }
    }

    /*
     * Add SubtitleController to MediaPlayer
     */
    private static void attachSubtitleController(Context context, MediaPlayer player)
    {
        // Uses reflection on android.media SubtitleController classes to build a controller with
        // null time provider and listener, give its mHandler a new Handler on the calling thread,
        // and set it with a null anchor on the player. Any exception, such as a class not present
        // on the running platform, is printed and ignored, so player setup continues.
        try
        {
            Class<?> mediaTimeProviderClass = Class.forName("android.media.MediaTimeProvider");
            Class<?> subtitleControllerClass = Class.forName("android.media.SubtitleController");
            Class<?> anchorClass = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> subTitleListener = Class.forName("android.media.SubtitleController$Listener");

            Constructor subtitleControllerCons = subtitleControllerClass.getConstructor(Context.class, mediaTimeProviderClass, subTitleListener);

            Object subtitleInstance = subtitleControllerCons.newInstance(context, null, null);

            Field f = subtitleControllerClass.getDeclaredField("mHandler");

            f.setAccessible(true);
            try
            {
                f.set(subtitleInstance, new Handler());
            }
            catch (IllegalAccessException e)
            {
                return;
            }
            finally
            {
                // Accessibility is restored whether or not the set succeeded. An
                // IllegalAccessException returns before setSubtitleAnchor is called.
                f.setAccessible(false);
            }

            Method m = player.getClass().getMethod("setSubtitleAnchor", subtitleControllerClass, anchorClass);
            m.invoke(player, subtitleInstance, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }  // attachSubtitleController


    /**
     * Hides the previous controller before replacing it. The new one is linked only if a player
     * already exists; otherwise openVideo links it later.
     */
    public void setMediaController(VideoController controller)
    {
        if (mediaController != null)
        {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    private void attachMediaController()
    {
        if (mediaPlayer != null && mediaController != null)
        {
            mediaController.setMediaPlayer(this);
        }
    }

    /**
     * Applying the video size to the surface buffer leads to surfaceChanged with matching
     * dimensions, which is where deferred playback starts. A zero width or height is ignored.
     */
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener()
    {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
        {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0)
            {
                getHolder().setFixedSize(videoWidth, videoHeight);
                requestLayout();
            }
        }
    };

    MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener()
    {
        @Override
        public void onPrepared(MediaPlayer mp)
        {
            // The state is set before the seek below so isInPlaybackState is true and seekTo acts
            // on the player instead of deferring again.
            currentState = STATE_PREPARED;

            canPause = canSeekBackward = canSeekForward = true;

            if (preparedListener != null)
            {
                // The client listener receives the mediaPlayer field rather than mp.
                preparedListener.onPrepared(mediaPlayer);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0)
            {
                seekTo(seekToPosition);
            }

            if (mediaController != null)
            {
                mediaController.onStartPlay();
            }

            // A zero size (for example audio only) never produces a matching surfaceChanged, so
            // playback is started here directly if requested.
            if (videoWidth == 0 || videoHeight == 0)
            {
                if (targetState == STATE_PLAYING)
                {
                    start();
                }
            }
            else
            {
                Log.i("VideoView", "video size: " + videoWidth + "/" + videoHeight + ", surface size: " + surfaceWidth + "/" + surfaceHeight);
                getHolder().setFixedSize(videoWidth, videoHeight);
                // Starts only when the surface already has the video size; otherwise
                // surfaceChanged starts playback after setFixedSize takes effect. If playback is
                // not requested but a seek or a position exists, the controller is shown with
                // timeout 0.
                if (surfaceWidth == videoWidth && surfaceHeight == videoHeight)
                {
                    if (targetState == STATE_PLAYING)
                    {
                        start();
                        if (mediaController != null)
                        {
                            mediaController.showDefault();
                        }
                    }
                    else if (!isPlaying() && (seekToPosition != 0 || getCurrentPosition() > 0))
                    {
                        if (mediaController != null)
                        {
                            mediaController.showWithTimeout(0);
                        }
                    }

                }
            }
        }
    };

    private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer mp)
        {
            // Both states become COMPLETED, so the player still counts as in playback state and
            // start can replay it.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;

            if (mediaController != null)
            {
                mediaController.hide();
            }

            if (completionListener != null)
            {
                completionListener.onCompletion(mediaPlayer);
            }

            if (mediaController != null)
            {
                mediaController.onStopPlayback();
            }
        }
    };

    /**
     * Buffering start puts the controller back into its preparing display with a null URL, and
     * buffering end reuses onStartPlay. The client info listener sees every event, and true is
     * always returned.
     */
    private MediaPlayer.OnInfoListener internalInfoListener = new MediaPlayer.OnInfoListener()
    {
        @Override
        public boolean onInfo(MediaPlayer mp, int arg1, int arg2)
        {
            switch (arg1)
            {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (mediaController != null)
                    {
                        mediaController.onPrepare(null);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (mediaController != null)
                    {
                        mediaController.onStartPlay();
                    }
                    break;
            }

            if (infoListener != null)
            {
                infoListener.onInfo(mp, arg1, arg2);
            }
            return true;
        }
    };

    /**
     * If the client error listener returns true, handling stops there. Otherwise the completion
     * listener is called as if playback ended. Returning true keeps MediaPlayer from also firing
     * its own completion callback.
     */
    private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener()
    {
        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err)
        {
            Log.d(logTag, "Error: " + framework_err + "," + impl_err);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (mediaController != null)
            {
                mediaController.hide();
            }

            if (errorListener != null)
            {
                if (errorListener.onError(mediaPlayer, framework_err, impl_err))
                {
                    return true;
                }
            }

            if (completionListener != null)
            {
                completionListener.onCompletion(mediaPlayer);
            }

            return true;
        }
    };

    /**
     * Only the latest percentage is kept; getBufferPercentage reads it and the controller
     * refreshes through onPostUpdate.
     */
    private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener()
    {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent)
        {
            Log.v(logTag, "buffering update " + percent);
            bufferPercentage = percent;
            if (mediaController != null)
            {
                mediaController.onPostUpdate();
            }
        }
    };

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l)
    {
        this.preparedListener = l;
    }
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l)
    {
        this.completionListener = l;
    }
    public void setOnErrorListener(MediaPlayer.OnErrorListener l)
    {
        this.errorListener = l;
    }
    public void setOnInfoListener(MediaPlayer.OnInfoListener l)
    {
        infoListener = l;
    }


    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
    {
        // Starts playback only when it is requested and the surface equals the video size,
        // applying any pending seek first. Other size changes only record the dimensions.
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
        {
            surfaceWidth = w;
            surfaceHeight = h;
            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasValidSize = (videoWidth == w && videoHeight == h);
            if (mediaPlayer != null && isValidState && hasValidSize)
            {
                if (seekWhenPrepared != 0)
                {
                    seekTo(seekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            surfaceHolder = holder;
            openVideo();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            // The position is saved before the release so a recreated surface can resume from it.
            // targetState is kept, so playback restarts in surfaceChanged once the sizes match.
            surfaceHolder = null;

            if (mediaController != null)
            {
                mediaController.hide();
            }

            if (isInPlaybackState())
            {
                seekWhenPrepared = mediaPlayer.getCurrentPosition();
            }
            releaseMediaPlayer(false);
        }
    };

    /**
     * reset before release returns the player to idle before its resources are freed. Passing true
     * also clears the requested state so nothing restarts on its own.
     */
    private void releaseMediaPlayer(boolean clearTargetState)
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState)
            {
                targetState = STATE_IDLE;
            }

            if (mediaController != null)
            {
                mediaController.onReset();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returns false so the event is not consumed. As a view that refuses the down event
        // receives no further events of that gesture, the controls toggle once per touch.
        if (isInPlaybackState() && mediaController != null)
        {
            toggleMediaControl();
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev)
    {
        if (isInPlaybackState() && mediaController != null)
        {
            toggleMediaControl();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back, volume, menu and call keys are excluded so they reach default handling without
        // toggling the controls.
        boolean isSuggestedKey = true
                && keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE
                && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL;

        if (isInPlaybackState() && isSuggestedKey && mediaController != null)
        {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
            {
                if (mediaPlayer.isPlaying())
                {
                    pause();
                    mediaController.showDefault();
                }
                else
                {
                    start();
                    mediaController.hide();
                }
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY)
            {
                if (!mediaPlayer.isPlaying())
                {
                    start();
                    mediaController.hide();
                }
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)
            {
                if (mediaPlayer.isPlaying())
                {
                    pause();
                    mediaController.showDefault();
                }
                return true;
            }
            else
            {
                toggleMediaControl();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void toggleMediaControl()
    {
        if (mediaController.isShowing())
        {
            mediaController.hide();
        }
        else
        {
            mediaController.showDefault();
        }
    }

    /**
     * targetState is set even when the player is not ready. Example: start during PREPARING only
     * records PLAYING, and onPrepared or surfaceChanged starts it later. The first start after
     * preparation sends onStartPlay; later starts send onPostUpdate.
     */
    @Override
    public void start()
    {
        Log.d("vvvvvvvvvvvvvvvv", isInPlaybackState() + "   ");
        if (isInPlaybackState())
        {
            mediaPlayer.start();
            if (mediaController != null && currentState == STATE_PREPARED)
            {
                mediaController.onStartPlay();
            }
            else if (mediaController != null)
            {
                mediaController.onPostUpdate();
            }

            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    /**
     * The player is paused only if it is actually playing, but the request is recorded in every
     * case so a deferred start is cancelled.
     */
    @Override
    public void pause()
    {
        if (isInPlaybackState())
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
                if (mediaController != null)
                {
                    mediaController.onStateRefresh();
                }
                currentState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    public void releasePlayer()
    {
        releaseMediaPlayer(false);
    }

    public void reopenVideo()
    {
        openVideo();
    }

    @Override
    public int getDuration()
    {
        // -1 signals no duration until preparation completes or after release; a throwing player
        // also yields -1.
        if (isInPlaybackState())
        {
            try
            {
                return mediaPlayer.getDuration();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public int getCurrentPosition()
    {
        if (isInPlaybackState())
        {
            try
            {
                return mediaPlayer.getCurrentPosition();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Outside playback state the position is stored and applied after preparation; a direct seek
     * clears the stored value so it is not applied twice.
     */
    @Override
    public void seekTo(int msec)
    {
        if (isInPlaybackState())
        {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        }
        else
        {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying()
    {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Also true in PREPARED and PLAYBACK_COMPLETED, since only the player's isPlaying is checked.
     */
    public boolean isPaused()
    {
        return isInPlaybackState() && !mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage()
    {
        if (mediaPlayer != null)
        {
            return bufferPercentage;
        }
        return 0;
    }

    /**
     * True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player; these are
     * the states in which MediaPlayer calls are made directly.
     */
    private boolean isInPlaybackState()
    {
        return (mediaPlayer != null
                && currentState != STATE_ERROR
                && currentState != STATE_IDLE
                && currentState != STATE_PREPARING);
    }

    @Override
    public boolean canPause()
    {
        return canPause;
    }

    @Override
    public boolean canSeekBackward()
    {
        return canSeekBackward;
    }

    @Override
    public boolean canSeekForward()
    {
        return canSeekForward;
    }

    /**
     * Without a session yet, a temporary player is created just to allocate one and then released.
     * The id is cached and handed to the next player in openVideo.
     */
    @Override
    public int getAudioSessionId()
    {
        if (audioSessionId == 0 && Build.VERSION.SDK_INT >= 9)
        {
            MediaPlayer foo = new MediaPlayer();
            audioSessionId = foo.getAudioSessionId();
            foo.release();
        }
        return audioSessionId;
    }
}
