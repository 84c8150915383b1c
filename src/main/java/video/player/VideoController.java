/*
 * Base FrameLayout for video playback controls: it inflates a layout picked by subclasses through
 * computeLayoutId, keeps a logical shown or hidden state with timed auto-hide, and turns keys,
 * trackball and touch gestures into play, pause and seek calls on a
 * MediaController.MediaPlayerControl. One Handler serializes the work: hide requests, a progress
 * refresh that re-posts itself about once a second while shown and playing, and network speed
 * samples posted from the Timer thread of SpeedMonitor. Touch goes from TouchHandler into
 * GestureListener, which splits the view into volume, brightness and seek strips and posts
 * brightness, volume and tap events on the greenrobot EventBus. Views are drawn by subclasses
 * through the empty protected hooks. A player must be set with setMediaPlayer before the seek
 * helpers run, onPrepare starts speed sampling, and onReset, onStopPlayback or detaching stops it.
 */
package video.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers as a global layout listener so that each newly inflated layout gets one onRefresh call
 * after its first layout pass.
 */
public class VideoController extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	private static final String TAG = "yusi.player.c";
	/**
	 * Handler message codes. MSG_SPEED carries the current speed in arg1 and the average speed in
	 * arg2.
	 */
	static final int MSG_HIDE = 1;
	static final int MSG_PROGRESS = 2;
	static final int MSG_SPEED = 3;
	/**
	 * Number of counted speed samples during playback before onSpeedTick fires and the count
	 * restarts.
	 */
	private static final int SPEED_SAMPLE_INTERVAL = 30;

	/**
	 * Milliseconds before an automatic hide. It is static and not final, so a change affects every
	 * instance.
	 */
	static int DEFAULT_TIMEOUT = 5000;
	/**
	 * Timer period in milliseconds, and also the divisor that turns a per-period byte delta into a
	 * per-second speed.
	 */
	static int SPEED_INTERVAL = 1000;

	private SpeedMonitor speedMonitor;
	private View layoutView;
    private int layoutId;
    /**
     * Together with layoutId, decides whether setLayout has to inflate again.
     */
    boolean fullscreen;
	/**
	 * Logical flag only. hide clears it, stops progress refreshes and resets key seeking, and
	 * changing the views is left to subclasses.
	 */
	private boolean showing;
	/**
	 * Counts MSG_SPEED messages that arrive while the player is playing. It resets to 0 when it
	 * reaches SPEED_SAMPLE_INTERVAL and in onPlaybackReset.
	 */
	private int sampleCount;
	/**
	 * While set, sampleCount stops advancing.
	 */
	private boolean locked;
	private String backgroundImage;
	private boolean speedMonitorEnabled = true;
	private boolean autoHideEnabled = true;

    /**
     * True while the seek bar is being dragged. It makes updateProgress report zeros and stops the
     * progress refresh from posting itself again.
     */
    boolean userSeeking;
	protected MediaController.MediaPlayerControl mediaPlayer;
	protected PlayState playState = PlayState.Init;
	protected String videoTitle;

    /**
     * Both constructors inflate the layout and then take focus, so that dpad and media keys arrive
     * at dispatchKeyEvent.
     */
    public VideoController(Context context) {
		super(context);
		initLayout();
		initFocus();
	}
	
    public VideoController(Context context, AttributeSet attrs) {
    	super(context, attrs);
		initLayout();
		initFocus();
	}

	/**
	 * Order of a playback attempt: idle, fetching the URL, preparing, playing.
	 */
	enum PlayState {
		Init, RequestUrl, PreparePlay, StartPlay
	}

    public void disableSpeedMonitor() {
        speedMonitorEnabled = false;
    }

    public void disableAutoHide() {
        autoHideEnabled = false;
    }

    /**
     * FOCUS_AFTER_DESCENDANTS lets child views take focus first. The controller takes focus only
     * when none of them does.
     */
    private void initFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

	TouchHandler touchHandler;
	/**
	 * Inflates the windowed layout before creating the touch handler. A subclass can leave
	 * touchHandler null in createTouchHandler so that onTouchEvent falls back to FrameLayout
	 * behaviour.
	 */
	protected void initLayout() {
        setLayout(false);
        createTouchHandler();
	}

	protected void createTouchHandler() {
		touchHandler = new TouchHandler();
	}

	/**
	 * Returns early only when a layout id is already set and the mode is unchanged. With a
	 * computeLayoutId that returns 0, every call inflates again.
	 */
	public void setLayout(boolean fullscreen) {
		if (getCurrentLayoutId() != 0 && this.fullscreen == fullscreen) {
			return;
		}
		this.fullscreen = fullscreen;
		setLayoutId(computeLayoutId(fullscreen));
		inflateLayout();
	}

    /**
     * Subclasses return the layout resource for windowed or fullscreen mode.
     */
    protected int computeLayoutId(boolean fullscreen) {
		return 0;
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Stops the speed Timer so that no further samples arrive, then drops every pending handler
	 * message and posted runnable, which includes a pending seekResetTask.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (speedMonitor != null) {
			speedMonitor.stop();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * null is accepted and is what onReset passes. The key and seek bar paths check for null, but
	 * seekBackward, seekForward, rewind, fastForward and seekTo do not.
	 */
	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.mediaPlayer = player;
		updateLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchHandler != null) {
			return touchHandler.handleTouch(event);
		} else {
			return super.onTouchEvent(event);
		}
	}

    private void setLayoutId(int id) {
        this.layoutId = id;
    }

    protected int getCurrentLayoutId() {
        return layoutId;
    }

	/**
	 * Order matters here. Old children are removed, the new layout is attached to this view,
	 * subclasses look up their views in onLayoutInflated, and then the background and state are
	 * pushed into those views.
	 */
	protected View inflateLayout() {
		removeAllViews();
		layoutView = inflate(getContext(), getCurrentLayoutId(), this);
		onLayoutInflated(layoutView);
		bindBackground();
		updateLayout();

		layoutView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		return layoutView;
	}

	/**
	 * Removes itself first so that it runs once for each inflation. updateAfterLayout then runs
	 * with the views measured.
	 */
	@Override
	public void onGlobalLayout() {
		if (layoutView != null) {
			layoutView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		updateAfterLayout();
	}

	protected void updateAfterLayout() {
		onRefresh();
	}

	protected void bindBackground() {
		onBackgroundChanged(backgroundImage);
	}

	public void setVideoTitle(String title) {
		this.videoTitle = title;
		onRefresh();
	}

	/**
	 * The URL is kept so that bindBackground, onPrepare and onReset can apply it again after
	 * reinflation or a reset.
	 */
	public void setBackgroundImage(String url) {
		this.backgroundImage = url;
		onBackgroundChanged(backgroundImage);
	}

    public void showDefault() {
        showWithTimeout(DEFAULT_TIMEOUT);
    }

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int duration;
			switch (msg.what) {
			case MSG_HIDE:
				hide();
				break;
			// The local named duration holds the playback position. The delay lines up the next
			// refresh with the next whole second: at position 12,300 ms the delay is 700 ms, so
			// the refresh lands near 13,000.
			case MSG_PROGRESS:
				duration = updateProgress();
				// The chain stops once the controller is hidden, paused or being dragged.
				// showWithTimeout and the end of a drag start it again.
				if (!userSeeking && showing && mediaPlayer != null && mediaPlayer.isPlaying()) {
					sendMessageDelayed(obtainMessage(MSG_PROGRESS), 1000 - (duration % 1000));
				}
				break;
			case MSG_SPEED:
				// arg1 is the current speed and arg2 the average. The hook gets every sample, even
				// when playback has stopped.
				int duration1 = msg.arg1;
				int rest = msg.arg2;
				onSpeedUpdate(duration1, rest);
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					// Counting from 0, the count climbs to 30 over 30 messages and the 31st
					// message fires onSpeedTick(30) and resets the count. At SPEED_INTERVAL 1000
					// that is about every 31 seconds.
					if (sampleCount >= SPEED_SAMPLE_INTERVAL) {
						sampleCount = 0;
						onSpeedTick(SPEED_SAMPLE_INTERVAL);
					} else if (!locked) {
						sampleCount++;
					}
				} else {
					break;
				}
			}
		}
	};

	/**
	 * Show hooks run only on the change from hidden to shown. Every call refreshes the layout,
	 * starts a progress refresh and, when auto-hide is on, re-arms the hide timer. A timeOut of 0
	 * neither re-arms nor cancels a hide that is already pending.
	 */
	public void showWithTimeout(int timeOut) {
		Log.v(TAG, "do show");
		if (!showing) {
			updateProgress();
			onShow();
			onShowStart();
			showing = true;
		}
		updateLayout();
		handler.sendEmptyMessage(MSG_PROGRESS);
		if (autoHideEnabled) {
			Message msg = handler.obtainMessage(MSG_HIDE);
			if (timeOut != 0) {
				handler.removeMessages(MSG_HIDE);
				handler.sendMessageDelayed(msg, timeOut);
			}
		}
	}

	public void show() {
		showWithTimeout(DEFAULT_TIMEOUT);
	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * Does not touch the views. It only stops progress refreshes, resets key seeking and clears
	 * showing.
	 */
	public void hide() {
		Log.v(TAG, "do hide");
		if (showing) {
			try {
				handler.removeMessages(MSG_PROGRESS);

				resetSeek();
			} catch (IllegalArgumentException ex) {
				Log.w("MediaController", "already removed");
			}
			showing = false;
		}
	}

	/**
	 * Resets key seeking only. showing keeps its value.
	 */
	public void hideImmediately() {
		Log.v(TAG, "do hide immediately");
		if (showing) {
			resetSeekImmediately();
		}
	}

    public void requestUrl() {
        playState = PlayState.RequestUrl;
		updateLayout();
		onRefresh();
	}

	/**
	 * seekStartPosition -1 means no dpad seek is being built up.
	 */
	protected void resetSeek() {
		seekStartPosition = -1;
		seekOffset = 0;
	}

	protected void resetSeekImmediately() {
		seekStartPosition = -1;
		seekOffset = 0;
	}

	protected void onStateRefresh() {
		updateLayout();
	}

	protected void onPostUpdate() {
		updateLayout();
	}

    /**
     * Any running monitor is stopped before a new one starts, so only one Timer samples at a time,
     * each from a fresh byte baseline.
     */
    protected void onPrepare(String url) {
        playState = PlayState.PreparePlay;
		updateLayout();
		onRefresh();
		onBackgroundChanged(backgroundImage);
        if (speedMonitorEnabled) {
            if (speedMonitor != null) {
                speedMonitor.stop();
            }
            speedMonitor = new SpeedMonitor();
            speedMonitor.start();
        }
	}

	/**
	 * onSpeedTick(0) gives subclasses a zero interval, while onStopPlayback passes the full
	 * SPEED_SAMPLE_INTERVAL.
	 */
	protected void onPlaybackReset() {
		unlock();
		sampleCount = 0;
		onSpeedTick(0);
		updateLayout();
	}

	/**
	 * Clearing the player sends the later key, touch and progress paths down their null branches.
	 * updateProgress then reports zeros.
	 */
	protected void onReset() {
		playState = PlayState.Init;
		if (speedMonitor != null) {
			speedMonitor.stop();
		}
		setMediaPlayer(null);
		updateLayout();
		updateProgress();
		setBackgroundImage(backgroundImage);
	}

	protected void onStopPlayback() {
		playState = PlayState.Init;
		updateLayout();
		updateProgress();
		onSpeedTick(SPEED_SAMPLE_INTERVAL);
		if (speedMonitor != null) {
			speedMonitor.stop();
		}
	}

	/**
	 * Dpad seeking builds up here. The start position is captured on the first press, and each
	 * press adds to the offset. The seek is applied once, after the presses stop.
	 */
	int seekStartPosition = -1;
	int seekOffset = 0;
	/**
	 * Seeks only when a build-up exists with a nonzero offset, then always clears the state so
	 * that the next press captures a fresh start.
	 */
	private Runnable seekResetTask = new Runnable() {	
		@Override
		public void run() {
			if (seekStartPosition != -1 && seekOffset != 0) {
				seekTo(seekStartPosition + seekOffset);
				onSeekFinished();
			}
			seekStartPosition = -1;
			seekOffset = 0;
		}
	};
	
	/**
	 * Requires a non-null mediaPlayer; the dpad path checks before calling.
	 */
	protected void seekBackward(int repCount) {
		if (seekStartPosition == -1) {
			seekOffset = 0;
			seekStartPosition = mediaPlayer.getCurrentPosition();
		}
		// The step grows with the key repeat count: repeat 0 moves 15 s and repeat 3 moves 60 s.
		// Holding the key through repeats 0, 1 and 2 builds an offset of 15+30+45 = 90 s back.
		seekOffset -= 15 * 1000 * (repCount + 1);
		// Clamps the offset so the target stays within 0 and the duration, measured from
		// seekStartPosition.
		int allowedOffset = Math.min(mediaPlayer.getDuration() - seekStartPosition, seekOffset);
		// Example: start 20,000 ms and offset -45,000 give max(-20,000, -45,000) = -20,000, so the
		// target is 0.
		seekOffset = Math.max(-seekStartPosition, allowedOffset);
		handler.removeCallbacks(seekResetTask);
		// Each press posts the task again, so the actual seek runs 400 ms after the last press.
		handler.postDelayed(seekResetTask, 400);
		
		// Shows the pending target only. The player has not moved yet.
		onSeekProgress(mediaPlayer.getDuration(), seekStartPosition + seekOffset);
	}
	
	protected void seekForward(int repCount) {
		if (seekStartPosition == -1) {
			seekOffset = 0;
			seekStartPosition = mediaPlayer.getCurrentPosition();
		}
		// Same build-up as seekBackward, but the clamp below is measured from the live playback
		// position.
		seekOffset += 15 * 1000 * (repCount + 1);
		// Example: duration 600,000, position 590,000 and offset 15,000 give min(10,000, 15,000) =
		// 10,000.
		int allowedOffset = Math.min(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition(), seekOffset);
		seekOffset = Math.max(-mediaPlayer.getCurrentPosition(), allowedOffset);
		handler.removeCallbacks(seekResetTask);
		handler.postDelayed(seekResetTask, 400);
		
		onSeekProgress(mediaPlayer.getDuration(), seekStartPosition + seekOffset);
	}
	
    /**
     * Returns the position in milliseconds. It returns 0, and reports all zeros to
     * onProgressUpdate, while no player is set or the bar is being dragged.
     */
    protected int updateProgress() {
    	if (mediaPlayer == null || userSeeking) {
			onProgressUpdate(0, 0, 0);
    		return 0;
    	} 
    	int position = mediaPlayer.getCurrentPosition();
        onProgressUpdate(mediaPlayer.getDuration(), position, mediaPlayer.getBufferPercentage());
        return position;
    }

    protected void onProgressUpdate(int duration, int position, int bufferPercentage) {
	}


    /**
     * Toggles visibility. With auto-hide off it always shows. Returning false leaves the event
     * unconsumed.
     */
    @Override
	public boolean onTrackballEvent(MotionEvent ev) {
		Log.v(TAG, "trackball, isShowing = " + isShowing());
		if (isShowing() && autoHideEnabled) {
    		hide();
    	} else {
    		showWithTimeout(DEFAULT_TIMEOUT);
    	}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Repeat count 0 keeps the toggle keys and dpad up and down from firing again while a key
		// is held.
		final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
		final boolean uniqueUp = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_UP;
		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE
				|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER) {
			// Pressing only calls the hook. Play or pause switches on release. All five keys are
			// consumed either way.
			if (uniqueDown) {
				onPlayPauseKey();
			} else if (uniqueUp) {
				togglePlayPause();
				onPlayPauseRelease();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			// Play and pause keys do nothing while no player is set.
			if (uniqueDown && mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				showWithTimeout(DEFAULT_TIMEOUT);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
			if (uniqueDown && mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				showWithTimeout(DEFAULT_TIMEOUT);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// Passed to the superclass so that the system can handle volume and camera keys.
			return super.dispatchKeyEvent(event);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// Every down event, repeats included, seeks, with a growing step. Seeking needs
			// isShowing, so a first press while hidden only shows the controller.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (isShowing() && mediaPlayer != null) {
					onRewindStart();
					seekBackward(event.getRepeatCount());
				}
				showWithTimeout(DEFAULT_TIMEOUT);
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (isShowing()) {
					onRewindEnd();
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (isShowing() && mediaPlayer != null) {
					onForwardStart();
					seekForward(event.getRepeatCount());
				}
				showWithTimeout(DEFAULT_TIMEOUT);
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (isShowing()) {
					onForwardEnd();
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			// Up and down only call hooks, once for each press.
			if (uniqueDown) {
				onDpadUp();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (uniqueDown) {
				onDpadDown();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * Subclasses override this to redraw for playState and the player. The base method only
	 * performs the null checks.
	 */
	protected void updateLayout() {
		if (layoutView == null)
			return;
		if (mediaPlayer == null)
			return;
	}

	protected void lock() {
		locked = true;
	}

	protected void unlock() {
		locked = false;
	}

    protected boolean isLocked() {
        return locked;
    }

    protected void onStartPlay() {
		playState = PlayState.StartPlay;
		updateLayout();
	}

	/**
	 * Pausing shows the controls with the default timeout, and resuming hides them.
	 */
	protected void togglePlayPause() {
		if (mediaPlayer == null)
			return;
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			showWithTimeout(DEFAULT_TIMEOUT);
		} else {
			mediaPlayer.start();
			hide();
		}
		updateLayout();
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(VideoController.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			info.setClassName(VideoController.class.getName());
		}
	}

    /**
     * Goes back 5 s, while fastForward goes ahead 15 s. Both need a non-null player and show the
     * controller even when the player forbids the seek.
     */
    protected void rewind() {
        if (mediaPlayer.canSeekBackward()) {
            int newPos = mediaPlayer.getCurrentPosition() - 5000;
            mediaPlayer.seekTo(newPos);
            updateProgress();
        }
        showWithTimeout(DEFAULT_TIMEOUT);
    }

    protected void fastForward() {
        if (mediaPlayer.canSeekForward()) {
            int newPos = mediaPlayer.getCurrentPosition() + 15000;
            mediaPlayer.seekTo(newPos);
            updateProgress();
        }
        showWithTimeout(DEFAULT_TIMEOUT);
    }

    /**
     * The target of seekResetTask.
     */
    protected void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
        updateProgress();
        showWithTimeout(DEFAULT_TIMEOUT);
    }

    /**
     * Empty hooks for subclasses, called from the handler, key dispatch, the seek paths and the
     * touch paths.
     */
    protected void onSpeedTick(int interval) {}

    protected void onSpeedUpdate(int speed, int rest) {}

    protected void onSeekStart(int duration, int position) {}

    protected void onDpadUp() {}

    protected void onDpadDown() {}

	protected void onRewindStart() {}

	protected void onRewindEnd() {}

	protected void onForwardStart() {}

	protected void onForwardEnd() {}

	protected void onRefresh() {}

	protected void onLayoutInflated(View inflated) {}

	protected void onBackgroundChanged(String url) {}

	protected void onShowStart() {}

    protected void onShow() {}

	protected void onSeekProgress(int duration, int position) {}

    protected void onSeekCompleted(int position) {}

	protected void onSeekPreview(int position) {}

	protected void onSeekFinished() {}

	protected void onPlayPauseKey() {}

	protected void onPlayPauseRelease() {}

	/**
	 * While the thumb is held, the controller stays shown and progress refreshes are paused. Only
	 * releasing the thumb moves the player.
	 */
	class SeekListener implements SeekBar.OnSeekBarChangeListener {
		private int seekTargetPosition;

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			if (mediaPlayer == null) return;
			// 60*60*1000 = 3,600,000 ms, one hour, so the controls do not hide during a drag.
			showWithTimeout(60 * 60 * 1000);
			userSeeking = true;
			seekTargetPosition = -1;
			handler.removeMessages(MSG_PROGRESS);
            onSeekStart(mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) return;
            if (mediaPlayer == null) return;
            int duration = mediaPlayer.getDuration();
            // The long cast keeps the product from overflowing: 7,200,000 × 1000 is more than the
            // int range. With a bar max of 1000, progress 250 on a duration of 7,200,000 gives
            // 1,800,000.
            seekTargetPosition = (int) ((long) duration * progress / bar.getMax());
            onSeekProgress(duration, seekTargetPosition);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (mediaPlayer == null) return;
            userSeeking = false;
            updateProgress(); // set the correct progress
            updateLayout();
            showWithTimeout(DEFAULT_TIMEOUT);
            handler.sendEmptyMessage(MSG_PROGRESS);
            // A target of -1, meaning the thumb never moved, or a target equal to the position
            // causes no seek. The other cases also need the player to allow that direction.
            if ((seekTargetPosition > mediaPlayer.getCurrentPosition()
                    && mediaPlayer.canSeekForward())
                    || (seekTargetPosition >= 0 && seekTargetPosition < mediaPlayer.getCurrentPosition()
                    && mediaPlayer.canSeekBackward())) {
                mediaPlayer.seekTo(seekTargetPosition);
                onSeekCompleted(seekTargetPosition);
            }
            onSeekFinished();
        }
    }

	/**
	 * Posted on the default EventBus after a brightness change, with the window value from 0.01 to
	 * 1.
	 */
	public static class BrightnessEvent {
		public final float brightness;

		public BrightnessEvent(float brightness) {
			this.brightness = brightness;
		}
	}

	/**
	 * Posted after a volume drag, as a fraction of the maximum stream volume.
	 */
	public static class VolumeEvent {
		public final float volume;

		public VolumeEvent(float volume) {
			this.volume = volume;
		}
	}

	/**
	 * Posted on each ACTION_UP that a gesture seek does not consume.
	 */
	public static class TapEvent {

	}

	/**
	 * Start values are captured on ACTION_DOWN, and onScroll works from the total offset since
	 * that start rather than from each step's distance.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private float startX;
		private float startY;
        private Float startBrightness;
        private Integer startVolume;
        /**
         * Horizontal drag measured in view widths. A nonzero value makes the next ACTION_UP seek.
         * adjusted marks that a volume or brightness drag took place, so the release does not
         * toggle visibility.
         */
        private float seekFraction = 0;
        private boolean adjusted = false;

        void captureStart(MotionEvent ev) {
            // The first gesture reads the system setting on its 0 to 255 scale. Later gestures
            // read the window value, or the system setting while the window still follows it.
            // Outside an Activity the earlier start brightness is kept.
            if  (startBrightness == null) {
                startBrightness = readSystemBrightness() / 255f;
            } else if (getContext() instanceof Activity) {
                WindowManager.LayoutParams layout = ((Activity)getContext()).getWindow().getAttributes();
                startBrightness = layout.screenBrightness >= 0 ? layout.screenBrightness : readSystemBrightness() / 255f;
            }

            AudioManager aManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
            startVolume = aManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            startX = ev.getRawX();
            startY = ev.getRawY();
        }

        /**
         * Returns 0 when the setting cannot be read.
         */
        public int readSystemBrightness() {
            ContentResolver contentResolver = getContext().getContentResolver();
            int defVal = 0;
            try {
                return Settings.System.getInt(contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            return defVal;
        }
		/**
		 * The strip is chosen by where the gesture started (e1), relative to the view's left edge
		 * on screen. At width 1000, a start at 850 adjusts volume, 150 adjusts brightness and 500
		 * seeks.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int width = getWidth();
            int height = getHeight();
            if (height == 0 || e1 == null || e2 == null) return false;

            float diffY = e2.getRawY() - startY;
            float diffX = e2.getRawX() - startX;
            int[] location = new int[2];
            getLocationOnScreen(location);
            float deltaX = e1.getRawX() - location[0];
            Log.v(TAG, "x position " + deltaX + "; width " + width);
            // Right edge adjusts volume, left edge brightness, the middle seeks
            if (deltaX > 4 * width / 5 && deltaX < width) {
                // Dragging up gives a negative fraction. The adjust methods negate it, so dragging
                // up raises the value.
                adjustVolume(diffY / height);
            } else if (deltaX < width / 5) {
                adjustBrightness(diffY / height);
            } else if (deltaX < width) {
                seekFraction = diffX / width;
            }
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

        /**
         * Short videos, under 10 minutes, use 10 s and 20 s steps, and others use 30 s and 60 s.
         * Examples: 0.3 on a 5-minute video moves +20 s, -0.1 on a 30-minute video moves -30 s,
         * and anything from -0.05 to 0.05 leaves the position alone. Exactly 0.25 falls in the
         * smaller step.
         */
        void seekByFraction(float seekFraction) {
            if (mediaPlayer == null) {
                return;
            }
            int duration = mediaPlayer.getDuration();
            boolean shortVideo = duration < 10 * 60 * 1000;
            int target;
            if (seekFraction > 0.25) {
                target = 1000 * (shortVideo ? 20 : 60) + mediaPlayer.getCurrentPosition();
            } else if (seekFraction > 0.05) {
                target = mediaPlayer.getCurrentPosition() + 1000 * (shortVideo ? 10 : 30);
            } else if (seekFraction > -0.05) {
                target = -1;
            } else if (seekFraction > -0.25) {
                target = mediaPlayer.getCurrentPosition() - 1000 * (shortVideo ? 10 : 30);
            } else {
                target = mediaPlayer.getCurrentPosition() - 1000 * (shortVideo ? 20 : 60);
            }
            // The -1 sentinel and the player's direction permissions both block the seek.
            if (target != -1 && ((target > mediaPlayer.getCurrentPosition() && mediaPlayer.canSeekForward())
                    || (target < mediaPlayer.getCurrentPosition() && mediaPlayer.canSeekBackward()))) {
                mediaPlayer.seekTo(target);
                onSeekCompleted(target);
            }
        }

        /**
         * Works only when the context is an Activity. The window value is clamped to 0.01 to 1.
         * Example: start 0.5 and a drag up by 30% of the height gives 0.5 + 0.3 = 0.8.
         */
        private void adjustBrightness(float percent) {
            percent = -percent;
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
                lpa.screenBrightness = Math.min(Math.max(startBrightness + percent, 0.01f), 1f);
                Log.v(TAG, "do brightness touch:" + percent + "; current=" + lpa.screenBrightness);
                activity.getWindow().setAttributes(lpa);
                de.greenrobot.event.EventBus.getDefault().post(new BrightnessEvent(lpa.screenBrightness));
                adjusted = true;
            }
        }

        /**
         * Example: max 15 and a drag up by half the height give (int)(15 × -0.5) = -7, so diff is
         * 7, and a start of 5 becomes 12. The event is posted and adjusted is set even when diff
         * is 0.
         */
        private void adjustVolume(float percent) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            Log.v(TAG, "do volumn touch:" + percent + "; max=" + maxVolume);
            int diff = -(int) (maxVolume * percent);
            int current = Math.min(Math.max(startVolume + diff, 0), maxVolume);
            if (diff != 0) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
            }
            de.greenrobot.event.EventBus.getDefault().post(new VolumeEvent(current / (float) maxVolume));
            adjusted = true;
        }
	}

	/**
	 * Always consumes the event. On release, a pending gesture seek comes first, then the tap
	 * event, then swallowing after an adjustment, and otherwise visibility toggles.
	 */
	class TouchHandler {
		private boolean touchEnabled = true;
		GestureListener gestureListener;
		GestureDetector gestureDetector;

		public TouchHandler() {
			gestureListener = new GestureListener();
			// Uses the application context, so the detector holds no reference to the Activity.
			gestureDetector = new GestureDetector(getContext().getApplicationContext(), gestureListener);
		}

		void setTouchEnabled(boolean enabled) {
			touchEnabled = enabled;
		}

		public boolean handleTouch(MotionEvent ev) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_CANCEL:
					Log.v(TAG, "action cancel and hide");
					hide();
					break;
				case MotionEvent.ACTION_UP:
					Log.v(TAG, "action up, isShowing = " + isShowing());
                    if (gestureListener.seekFraction != 0) {
                        gestureListener.seekByFraction(gestureListener.seekFraction);
                        showWithTimeout(DEFAULT_TIMEOUT);
                        gestureListener.seekFraction = 0;
                        return true;
                    }
					de.greenrobot.event.EventBus.getDefault().post(new TapEvent());
                    if (gestureListener.adjusted) {
                        gestureListener.adjusted = false;
                        return true;
                    }
					if (!isShowing()) {
						showWithTimeout(DEFAULT_TIMEOUT);
					} else {
						hide();
					}
					break;
				case MotionEvent.ACTION_DOWN:
					Log.v(TAG, "action down, isShowing = " + isShowing());
                    // The start values are captured before the detector sees the down event, so
                    // onScroll measures from this point.
                    gestureListener.captureStart(ev);
					break;
			}
			// When touch is disabled, taps and pending seeks still go through the switch above,
			// but no new scroll adjustments are made.
			if (touchEnabled) {
				gestureDetector.onTouchEvent(ev);
			}
			return true;
		}
    }

    // Periodically samples received bytes and posts current and average speed to the handler
    private class SpeedMonitor {
        Timer timer;
        SpeedTask speedTask;
        private void start() {
            timer = new Timer();
            speedTask = new SpeedTask();
            // The first run happens at once and only records lastRxBytes. Reports start from the
            // second run.
            timer.schedule(speedTask, 0, SPEED_INTERVAL);
        }
        private void stop() {
            if (speedTask != null) {
                speedTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
        }

        private class SpeedTask extends TimerTask {
            private long startRxBytes;
            private long startTime;
            private long lastRxBytes;
            SpeedTask() {
                super();
                // Baseline for the average speed since sampling started.
                startRxBytes = readRxBytes();
                startTime = System.currentTimeMillis();
            }
            @Override
            public void run() {
                long currentRxBytes = readRxBytes();
                if (lastRxBytes != 0) {
                    // Values are in kilobytes, so 2,048 KB more than one period earlier gives 2048
                    // per second. The average divides by the real elapsed time: 6,000 KB over
                    // 4,000 ms gives 1500.
                    int speed = (int) ((currentRxBytes - lastRxBytes) * 1000 / SPEED_INTERVAL);
                    long currentTime = System.currentTimeMillis();
                    int averageSpeed = currentTime > startTime ?
                            (int) ((currentRxBytes - startRxBytes) * 1000 / (currentTime - startTime)) : 0;
                    // Sent as a Message so that onSpeedUpdate runs on the handler's thread and not
                    // on the Timer thread.
                    Message msg = Message.obtain(handler, MSG_SPEED, speed, averageSpeed);
                    handler.sendMessage(msg);
                }
                lastRxBytes = currentRxBytes;
            }
            private long readRxBytes() {
                // The per-uid counter only tests for support. The value returned is the
                // device-wide total in KB, or 0 when unsupported, which keeps lastRxBytes at 0 so
                // nothing is reported.
                return TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
            }
        }
    }
}
