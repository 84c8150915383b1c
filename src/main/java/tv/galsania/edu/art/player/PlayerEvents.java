/*
 * Keeps the player's state for a controller view and hands each change to empty hooks that
 * subclasses fill in. The VideoView drives it through the package-private calls attach, openVideo,
 * prepared, started, paused, buffering, completed, failed and stopped; each of these sets
 * playState and buffering before the hooks run. While a player is attached, a handler loop reads
 * the duration, position and buffer once per tick, caches them in the last* fields and measures
 * this app's received bytes while opening or buffering. The constructor runs setupLayout, then
 * setLayout, which calls bindViews, onViewsBound and onLayoutInflated in that order. Touch
 * handling sets the window brightness or the music stream volume directly.
 */
package tv.galsania.edu.art.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Process;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Base of the player controllers: a view laid over a VideoView (or any player that calls the same
 * package hooks). It inflates the controller's layout (getLayoutRes), follows the player's state
 * (opening, prepared, playing, paused, buffering, completed, stopped) and hands each change to the
 * subclass's hooks; once a second it reports the position, the buffer and the download speed.
 * A vertical drag changes the brightness (left half) or the volume (right half), posting
 * BrightnessEvent / VolumeEvent on the event bus de.greenrobot.event.EventBus and OverlayDismissEvent when it ends;
 * a tap shows or hides the controls.
 */
public abstract class PlayerEvents extends FrameLayout {

	/**
	 * Idle follows reset, failure and stop; RequestUrl is set by showPreWait; PreparePlay lasts
	 * from openVideo until started, since prepared leaves the state as it is.
	 */
	public enum PlayState {
		Idle, RequestUrl, PreparePlay, Playing, Paused, Completed
	}

	/**
	 * Posted on every move event of a drag on the left half, with the new clamped level.
	 */
	public static class BrightnessEvent {
		/** 0..100 */
		public final int value;

		public BrightnessEvent(int value) {
			this.value = value;
		}
	}

	/**
	 * Posted on every move event of a drag on the right half, with the new clamped level.
	 */
	public static class VolumeEvent {
		/** 0..100 */
		public final int value;

		public VolumeEvent(int value) {
			this.value = value;
		}
	}

	/**
	 * Posted once, when the finger lifts or the gesture is cancelled after a drag.
	 */
	public static class OverlayDismissEvent {
	}

	public interface OnLayoutListener {
		void onLayoutChanged(boolean landscape);
	}

	/**
	 * Milliseconds between progress reports; also the interval the per-tick speed is scaled by.
	 */
	private static final int TICK = 1000;
	/**
	 * Milliseconds the controls stay visible after showController while the video plays.
	 */
	private static final int HIDE_DELAY = 5000;

	protected VideoView player;
	protected boolean landscape;
	protected PlayState playState = PlayState.Idle;
	protected String videoTitle;
	protected String videoUrl;
	protected String coverUrl;
	protected OnLayoutListener layoutListener;

	/**
	 * Set by bufferingStarted; cleared by bufferingEnded, openVideo, failed and reset. While it is
	 * set, each tick reports the download speed.
	 */
	private boolean buffering;
	/**
	 * While set, the tick does not call onProgressUpdate, so the seek bar is not moved under the
	 * user's finger.
	 */
	private boolean seeking;
	private boolean controllerShowing = true;
	/**
	 * The last values read by the tick; restoreProgress replays them into newly bound views.
	 */
	private int lastDuration;
	private int lastPosition;
	private int lastBuffer;
	/**
	 * Received KB at openVideo, the base of the average speed; rxLast is the base of the per-tick
	 * speed.
	 */
	private long rxOpen;
	private long rxLast;
	private long openTime;

	/**
	 * Where the finger went down; the side that is changed is chosen from touchX at that point,
	 * not from where the finger is now.
	 */
	private float touchX;
	private float touchY;
	private boolean dragging;
	/**
	 * The brightness or volume level (0..100) at the moment the drag began; each move adds to it.
	 */
	private int dragStartLevel;

	private final Handler handler = new Handler();
	/**
	 * Reposts itself after every run, so it runs until it is removed by attach, onAttachedToWindow
	 * or onDetachedFromWindow.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			update();
			handler.postDelayed(this, TICK);
		}
	};
	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hideController();
		}
	};

	public PlayerEvents(Context context) {
		this(context, null);
	}

	/**
	 * setLayout runs here only when setupLayout left no child views.
	 */
	public PlayerEvents(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayout();
		if (getChildCount() == 0) {
			setLayout(landscape);
		}
	}

	/**
	 * Runs before the layout is inflated.
	 */
	protected void setupLayout() {
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	protected abstract int getLayoutRes(boolean landscape);

	/**
	 * Inflates the landscape or portrait layout and binds it again.
	 */
	public void setLayout(boolean landscape) {
		this.landscape = landscape;
		removeAllViews();
		// Inflated with this as the parent and attached to it; removeAllViews has already dropped
		// the previous layout.
		View root = LayoutInflater.from(getContext()).inflate(getLayoutRes(landscape), this, true);
		// bindViews fills the view fields first, so onViewsBound and onLayoutInflated both see the
		// new views.
		bindViews(root);
		onViewsBound();
		onLayoutInflated();
	}

	protected void bindViews(View root) {
	}

	protected void onViewsBound() {
	}

	protected void onLayoutInflated() {
	}

	protected void onLayoutRestored() {
	}

	public void setOnLayoutListener(OnLayoutListener listener) {
		layoutListener = listener;
	}

	/**
	 * Shows the last known progress in newly bound views.
	 */
	protected void restoreProgress() {
		// Without an attached player there is no progress yet to show.
		if (player != null) {
			onProgressUpdate(lastDuration, lastPosition, lastBuffer);
		}
	}

	protected void restoreState() {
		updatePlayState();
		updateTitle();
		showCover(coverUrl);
	}

	final void attach(VideoView player) {
		this.player = player;
		// The tick is removed before it is posted, so repeated calls to attach (setVideoPath calls
		// it for each address) still leave only one loop running.
		handler.removeCallbacks(tick);
		handler.post(tick);
		restoreState();
	}

	final void openVideo(String url) {
		videoUrl = url;
		playState = PlayState.PreparePlay;
		buffering = false;
		openTime = System.currentTimeMillis();
		// Both byte bases start at the amount received at open, so the first tick measures only
		// what arrived since then.
		rxOpen = rxLast = rxKb();
		ReportUtil.start2(this, url);
		onPlayStarting();
		onLoadStart(url);
		updatePlayState();
		updateTitle();
	}

	/**
	 * playState stays PreparePlay here; started moves it to Playing.
	 */
	final void prepared() {
		ReportUtil.prepared();
		onPrepared();
		updatePlayState();
	}

	final void started() {
		playState = PlayState.Playing;
		showCover(coverUrl);
		updatePlayState();
		showController();
	}

	final void paused() {
		playState = PlayState.Paused;
		updatePlayState();
		showController();
	}

	final void bufferingStarted(int reason) {
		buffering = true;
		ReportUtil.bufferingStart(reason);
		onBufferingStart();
	}

	final void bufferingEnded() {
		buffering = false;
		ReportUtil.bufferingEnd();
		onBufferingEnd();
	}

	/**
	 * The state is Completed before onCompletion and onPlayNext run, so both of them see it.
	 */
	final void completed() {
		playState = PlayState.Completed;
		updatePlayState();
		onCompletion();
		onPlayNext();
	}

	final void failed() {
		playState = PlayState.Idle;
		buffering = false;
		onReset();
		updatePlayState();
	}

	/**
	 * Reports the stop, then clears the state exactly as a failure does.
	 */
	final void stopped() {
		ReportUtil.stop();
		failed();
	}

	private void update() {
		if (player == null) {
			return;
		}
		// The VideoView returns 0 for the duration and the position until it is prepared.
		lastDuration = player.getDuration();
		lastPosition = player.getCurrentPosition();
		lastBuffer = player.bufferPercent;
		if (!seeking) {
			onProgressUpdate(lastDuration, lastPosition, lastBuffer);
		}
		reportProgress(lastBuffer);
		// The speed is measured only while an address is opening or the player is buffering.
		if (playState == PlayState.PreparePlay || buffering) {
			long rx = rxKb();
			// KB received during the last tick, scaled to one second: 2048 KB before and 2560 KB
			// now with a 1000 ms tick gives 512.
			int speed = (int) Math.max(0, rx - rxLast) * 1000 / TICK;
			// At least one second, so the average never divides by zero; 3000 KB received since an
			// open 6 s ago gives an average of 500.
			long seconds = Math.max(1, (System.currentTimeMillis() - openTime) / 1000);
			rxLast = rx;
			onSpeedUpdate(speed, lastBuffer);
			ReportUtil.speed(speed, (int) (Math.max(0, rx - rxOpen) / seconds), lastBuffer);
		}
	}

	private static long rxKb() {
		long bytes = TrafficStats.getUidRxBytes(Process.myUid());
		// getUidRxBytes returns a negative value (TrafficStats.UNSUPPORTED) where the count is not
		// available; that case counts as 0.
		return bytes < 0 ? 0 : bytes / 1024;
	}

	/**
	 * The host is fetching the next address.
	 */
	public void showPreWait() {
		// Marks that no address is ready yet, before any player is opened for it.
		playState = PlayState.RequestUrl;
		onWaiting();
		updatePlayState();
		updateTitle();
	}

	/**
	 * Back to the state before any address was opened.
	 */
	public void reset() {
		playState = PlayState.Idle;
		buffering = false;
		onReset();
		updatePlayState();
	}

	public void setVideoTitle(String title) {
		videoTitle = title;
		updateTitle();
	}

	public void setBackgroundImage(String url) {
		coverUrl = url;
		showCover(url);
	}

	public void showController() {
		show(HIDE_DELAY);
	}

	/**
	 * Shows the controls; while a video plays they hide again after the given milliseconds.
	 */
	public void show(int timeout) {
		showControls();
		// Any earlier hide timer is dropped first, so only the latest timeout counts.
		handler.removeCallbacks(hideRunnable);
		// The hide is scheduled only while a video plays, so a paused or stopped player keeps its
		// controls on screen.
		if (player != null && player.isPlaying()) {
			handler.postDelayed(hideRunnable, timeout);
		}
	}

	public void hideController() {
		handler.removeCallbacks(hideRunnable);
		hideControls();
	}

	public boolean isControllerShowing() {
		return controllerShowing;
	}

	public boolean isBuffering() {
		return buffering;
	}

	protected void showControls() {
		// isControllerShowing reads this flag, so overrides that skip super leave it wrong and
		// make a tap toggle the wrong way.
		controllerShowing = true;
	}

	protected void hideControls() {
		controllerShowing = false;
	}

	protected void play() {
		if (player != null) {
			player.start();
		}
	}

	protected void toggle() {
		// Any state other than playing, including not yet prepared, goes to play.
		if (player != null && player.isPlaying()) {
			player.pause();
		} else {
			play();
		}
	}

	protected void replay() {
		if (player != null) {
			player.seekTo(0);
			player.start();
		}
	}

	protected void showCover(String url) {
	}

	protected void updateTitle() {
	}

	protected void updatePlayState() {
	}

	protected void onProgressUpdate(int duration, int position, int buffer) {
	}

	protected void reportProgress(int buffer) {
	}

	protected void onSpeedUpdate(int speed, int percent) {
	}

	protected void onLoadStart(String url) {
	}

	protected void onPrepared() {
	}

	protected void onPlayStarting() {
	}

	protected void onBufferingStart() {
	}

	protected void onBufferingEnd() {
	}

	protected void onCompletion() {
	}

	protected void onPlayNext() {
	}

	protected void onWaiting() {
	}

	protected void onReset() {
	}

	/**
	 * Cancels the pending hide so the controls stay while the user drags; overrides must call
	 * super to keep seeking set.
	 */
	protected void onSeekStart(int duration, int position) {
		seeking = true;
		handler.removeCallbacks(hideRunnable);
	}

	protected void onSeekMove(int duration, int position) {
	}

	protected void onSeekEnd() {
		seeking = false;
	}

	/**
	 * Seeks the player as the user drags a seek bar whose max stands for the whole length.
	 */
	public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		/**
		 * The position the player seeks to on release: the current position at touch, then updated
		 * on each user move.
		 */
		private int target;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser && player != null && seekBar.getMax() > 0) {
				// Computed in long because progress times duration can exceed an int; progress 250
				// of max 1000 on a 120000 ms video gives 30000 ms.
				target = (int) ((long) progress * player.getDuration() / seekBar.getMax());
				onSeekMove(player.getDuration(), target);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if (player != null) {
				target = player.getCurrentPosition();
				onSeekStart(player.getDuration(), target);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (player != null) {
				// The player seeks only when the finger lifts, not on every move.
				player.seekTo(target);
			}
			onSeekEnd();
			showController();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				dragging = false;
				// Consuming the down event is what makes the view receive the move and up events
				// that follow.
				return true;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger has moved up from where it went down.
				float dy = touchY - event.getY();
				// A drag starts only past a twentieth of the view's height: 54 px on a 1080 px
				// view. Smaller moves still count as a tap.
				if (!dragging && Math.abs(dy) > getHeight() / 20f) {
					dragging = true;
					dragStartLevel = touchX < getWidth() / 2 ? brightness() : volume();
				}
				if (dragging && getHeight() > 0) {
					// Moving up 270 px on a 1080 px view adds 25, so a start level of 40 gives 65;
					// the result is clamped to 0..100.
					int level = Math.max(0, Math.min(100, dragStartLevel + (int) (dy * 100 / getHeight())));
					if (touchX < getWidth() / 2) {
						setBrightness(level);
						de.greenrobot.event.EventBus.getDefault().post(new BrightnessEvent(level));
					} else {
						setVolume(level);
						de.greenrobot.event.EventBus.getDefault().post(new VolumeEvent(level));
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A drag ends with the dismiss event; a tap without a drag toggles the controls.
				if (dragging) {
					de.greenrobot.event.EventBus.getDefault().post(new OverlayDismissEvent());
				} else if (isControllerShowing()) {
					hideController();
				} else {
					showController();
				}
				dragging = false;
				return true;
		}
		return super.onTouchEvent(event);
	}

	private int brightness() {
		if (getContext() instanceof Activity) {
			float value = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
			// A negative screenBrightness means the window follows the system setting; 50 is used
			// then as the start level.
			if (value >= 0) {
				return (int) (value * 100);
			}
		}
		return 50;
	}

	private void setBrightness(int level) {
		if (getContext() instanceof Activity) {
			WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
			// Level 0 becomes 0.01, not 0, so the screen does not go fully dark.
			attrs.screenBrightness = Math.max(1, level) / 100f;
			((Activity) getContext()).getWindow().setAttributes(attrs);
		}
	}

	private int volume() {
		AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scaled to 0..100: 6 of a maximum of 15 gives 40.
		return max > 0 ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max : 0;
	}

	private void setVolume(int level) {
		AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// Scaled back to the stream's steps with integer division: level 65 of a maximum of 15
		// gives step 9.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, level * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		// Inflates again with the current landscape flag, then lets the subclass fill the new
		// views.
		setLayout(landscape);
		onLayoutRestored();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The tick loop restarts only when a player was attached before.
		if (player != null) {
			handler.removeCallbacks(tick);
			handler.post(tick);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes both the tick and the hide timer, so neither of them runs on a detached view.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
}
