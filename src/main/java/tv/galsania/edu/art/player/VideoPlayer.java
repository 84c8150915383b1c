/*
 * When the SurfaceView's surface appears, a fresh MediaPlayer is wired to this object's listeners,
 * the start episode is played once, and a timer drives progress and speed messages through
 * PlayerHandler; when the surface goes away all of that is torn down and the player released.
 * Episode changes flow playEpisode, PlaybackCallback.onEpisodeSelected, playUrl, prepareAsync,
 * then onPrepared, which seeks and starts. The timing fields are shared with PlayerHandler and
 * PlaybackCallback, and a callback must be set before the surface is created because several paths
 * use it unchecked.
 */
package tv.galsania.edu.art.player;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Timer;

import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructWorkPlayUrl;

/**
 * Wraps one MediaPlayer that is created with the surface and released when it is destroyed. It
 * also tracks the watched seconds reported through PlaybackCallback. Made with a PlayerListener
 * instead, it fetches the address of a square item's video (requestUrl) for a list's own view.
 */
public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

	/**
	 * Log tag shared by the other classes of this package.
	 */
	static final String logTag = VideoPlayer.class.getName();

	/**
	 * pause status
	 */
	boolean paused = false;
	/**
	 * The timer which is used for tasks
	 */
	private Timer progressTimer;
	/**
	 * ProgressTask which is scheduled by timer to report playback progress
	 */
	private ProgressTask progressTask;
	/**
	 * BufferTask which is scheduled by timer to measure network throughput
	 */
	private BufferTask bufferTask;
	/**
	 * media player
	 */
	MediaPlayer mediaPlayer;
	/**
	 * indicates that player has been destroyed
	 */
	private boolean destroyed;
	/**
	 * received kilobytes at last check
	 */
	long lastRxBytes;

	/**
	 * Set after the first surfaceCreated plays the start episode; later surfaces skip that step
	 * and play nothing until playEpisode is called.
	 */
	private boolean trafficInitialized = false;

	/**
	 * Handler() binds to the looper of the constructing thread; the timer tasks post here so
	 * callbacks run there instead of on the Timer thread.
	 */
	Handler handler = new PlayerHandler(this);

	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	/**
	 * index of the currently playing video
	 */
	int currentIndex;

	/**
	 * Seconds spent paused or buffering in the current episode, added when each stall ends; reset
	 * by playUrl.
	 */
	int playedSeconds;
	/**
	 * Speed ticks counted toward the next 30-second record; reset by playUrl and by PlayerHandler
	 * after each record, and sent as the seconds of the final record when an episode is left.
	 */
	int reportCounter;

	/**
	 * time that the player start playing video
	 */
	private long startTime;

	/**
	 * time when playback was paused or buffering started
	 */
	private long pauseTime;

	private SurfaceView surfaceView;

	PlaybackCallback callback;

	/** The square item whose address was asked for, and the address once it came. */
	public int tvid;
	public String url;
	/**
	 * Only the listener constructor sets it; requestUrl's result notifies it.
	 */
	private PlayerListener listener;

	public interface PlayerListener {
		void onUrlReady(VideoPlayer player);
	}

	public VideoPlayer(PlayerListener listener) {
		this.listener = listener;
	}

	/** Whether the address has come. */
	public boolean isNew() {
		return url != null;
	}

	/**
	 * Only a Success result with a non-null address array sets url and notifies the listener,
	 * taking the array's second entry; any other result leaves url unchanged and sends nothing.
	 */
	public void requestUrl(int tvid, String comeFrom, String srcVid) {
		this.tvid = tvid;
		final StructWorkPlayUrl request = new StructWorkPlayUrl();
		request.setInfo(tvid, comeFrom, srcVid, 0, "");
		request.addOnResultListener(new StructBase2.OnResultListener() {
			@Override
			public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {
				String[] found = code == StructBase2.ResultCode.Success ? request.getDefaultDownloadUrl() : null;
				if (found != null) {
					url = found[1];
					listener.onUrlReady(VideoPlayer.this);
				}
			}
		});
		request.request();
	}

	/**
	 * The holder callback makes the surface lifecycle create and release the MediaPlayer; push
	 * buffers are needed on old platform versions and ignored on newer ones.
	 */
	public VideoPlayer(SurfaceView surface) {
		surfaceView = surface;
		surfaceView.getHolder().addCallback(this);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * Checks that per-uid traffic counting is supported, then returns device-wide received bytes
	 * in KB, e.g. 5242880 bytes gives 5120; 0 signals no support.
	 */
	final long getNetworkKb() {
		PackageManager manager = surfaceView.getContext().getPackageManager();
		ApplicationInfo info = null;
		try {
			info = manager.getApplicationInfo(surfaceView.getContext()
					.getPackageName(), 1);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (TrafficStats.getUidRxBytes(info.uid) == TrafficStats.UNSUPPORTED) {
			return 0;
		}
		return TrafficStats.getTotalRxBytes() / 1024;
	}

	/**
	 * Does nothing on the last item.
	 */
	public final void playNext() {
		if (hasNext())
			playEpisode(currentIndex + 1);
	}

	public final void playEpisode(int index) {
		if (callback == null) {
			Log.e(logTag, "no callback set");
		} else {
			// Leaving an episode that is playing or paused first closes its accounting: an open
			// stall is added to playedSeconds, then a record with the pending reportCounter
			// seconds and a position report are sent.
			if (callback.isPlayingNow() || paused) {
				long currentTime = System.currentTimeMillis();
				if (paused || callback.buffering) {
					playedSeconds += (int) ((currentTime - pauseTime) / 1000);
				}
				callback.onPlaybackRecord(currentIndex, mediaPlayer
						.getDuration() / 1000,
						callback.getCurrentPosition() / 1000, reportCounter);
				callback.onPositionChanged(currentIndex,
						mediaPlayer.getCurrentPosition() / 1000,
						(int) ((currentTime - startTime) / 1000), playedSeconds);
			}
			// The index changes before the callbacks, so onEpisodeSelected and the later
			// onPrepared see the new episode.
			currentIndex = index;
			callback.onVideoInfoShown();
			callback.onEpisodeSelected(currentIndex);
		}
	}

	public final void setCallback(PlaybackCallback callback) {
		this.callback = callback;
	}

	public final void seekTo(int position) {
		try {
			if (mediaPlayer != null) {
				Log.v(logTag, "seek");
				mediaPlayer.seekTo(position);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a callback; e.g. with 3 items, index 2 has no next.
	 */
	public final boolean hasNext() {
		return currentIndex + 1 < callback.getItemCount();
	}

	/**
	 * @return is playback paused
	 */
	public final boolean isPaused() {
		return paused;
	}

	public final int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Returns false when already playing or released. Time since pause() is added only when no
	 * buffering is running, because then BUFFERING_END counts that stall instead, so it is counted
	 * once.
	 */
	public final boolean start() {
		try {
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				Log.v(logTag, "start");
				mediaPlayer.start();
				boolean wasPaused = paused;
				paused = false;
				if (callback != null) {
					if (wasPaused && !callback.buffering) {
						long currentTime = System.currentTimeMillis();
						playedSeconds += (int) ((currentTime - pauseTime) / 1000);
					}
					callback.onPlaybackStarted();
				}
				return true;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * While buffering, pauseTime keeps the buffering start so the combined stall is counted from
	 * there; onBufferingStart is reused to show the paused state.
	 */
	public final boolean pause() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				Log.v(logTag, "pause");
				mediaPlayer.pause();
				paused = true;
				if (callback != null) {
					if (!callback.buffering)
						pauseTime = System.currentTimeMillis();
					callback.onBufferingStart();
				}
				return true;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * stop media player playback
	 * 
	 * @return stop success or not
	 */
	public final boolean stop() {
		try {
			if (mediaPlayer != null) {
				Log.v(logTag, "stop");
				// Final accounting runs only for an episode that is playing or paused, as in
				// playEpisode.
				if (mediaPlayer.isPlaying() || paused) {
					long currentTime = System.currentTimeMillis();

					// Here the callback must be set whenever the player is playing or paused, because it is
					// used without a null check.
					if (paused || callback.buffering)
						playedSeconds += (int) ((currentTime - pauseTime) / 1000);
					callback.onPlaybackRecord(currentIndex, mediaPlayer
							.getDuration() / 1000,
							callback.getCurrentPosition() / 1000,
							reportCounter);
					callback.onPositionChanged(currentIndex,
							mediaPlayer.getCurrentPosition() / 1000,
							(int) ((currentTime - startTime) / 1000), playedSeconds);

				}
				// stop throws in states such as idle or preparing; release still follows so the
				// player is freed.
				try {
					mediaPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				if (mediaPlayer != null)
					mediaPlayer.release();
				// Null marks the player as gone: later calls here return false and PlayerHandler
				// drops its messages.
				mediaPlayer = null;

				return true;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Removes every queued progress and speed message.
	 */
	public final void clearMessages() {
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Records the finished episode, then either marks the list complete and rewinds to index 0, or
	 * advances unless the surface is already destroyed.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.v(logTag, "complete");
		paused = false;
		if (callback != null) {
			long currentTime = System.currentTimeMillis();
			callback.onPlaybackRecord(currentIndex, mp.getDuration()
					/ 1000, callback.getCurrentPosition() / 1000, reportCounter);
			callback.onPositionChanged(currentIndex,
					mp.getCurrentPosition() / 1000,
					(int) ((currentTime - startTime) / 1000), playedSeconds);
			if (!hasNext()) {
				callback.completed = true;
				callback.onPlaybackComplete();
				currentIndex = 0;
			} else {
				if (!destroyed) {
					playNext();
				}
			}
		}
	}

	/**
	 * Returning false makes MediaPlayer call onCompletion next, so an error ends the episode and
	 * may advance the list.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(logTag, "media player err: what=" + what + ", extra=" + extra);
		return false;
	}

	/**
	 * Buffering start stamps pauseTime unless paused, which keeps the pause stamp; buffering end
	 * adds the stall, e.g. start at 10000 ms and end at 13500 ms add 3 seconds. Other info codes
	 * are left unhandled.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			Log.v(logTag, "buffering start");
			if (!paused)
				pauseTime = System.currentTimeMillis();

			if (callback != null && !destroyed) {
				callback.buffering = true;
				callback.onLoadingStart();
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			Log.v(logTag, "buffering end");

			if (!paused) {
				long currentTime = System.currentTimeMillis();
				playedSeconds += (int) ((currentTime - pauseTime) / 1000);

			}
			if (callback != null && !destroyed) {
				callback.buffering = false;
				callback.onLoadingStop();
			}

			break;
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		Log.v(logTag, "media player prepared");
		// The tip ends here and the callback is used unchecked. A resume position above 0 is
		// sought before start, and startTime restarts for each prepared episode.
		callback.onPlaybackStopped();
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();
		if (videoWidth == 0 || videoHeight == 0) {
			Log.e(logTag, "video width or height equals zero!");
		} else {
			Log.v(logTag, "media player start");
		}
		if (callback != null) {
			callback.onPlayNextRequested();
			callback.completed = false;
		}
		int position = 0;
		if (callback != null)
			position = callback.getResumePosition(currentIndex);
		if (position > 0) {

			mediaPlayer.seekTo(position);
		}
		mediaPlayer.start();
		startTime = System.currentTimeMillis();

		if (callback != null)
			callback.onPlaybackStarted();
	}

	/**
	 * Refreshes progress right after a seek, including while paused, when the timer-driven path
	 * reports nothing.
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (callback != null && (mp.isPlaying() || paused))
			callback.onProgress(mp.getDuration(), mp.getCurrentPosition());
		Log.v(logTag, "seek complete");
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.v(logTag, "surface changed");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v(logTag, "surface created");
		Surface surface = holder.getSurface();
		// A missing or invalid surface builds no player and starts no tasks.
		if (surface == null || !surface.isValid())
			return;
		destroyed = false;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setDisplay(holder);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		mediaPlayer.setOnInfoListener(this);
		if (!trafficInitialized) {
			currentIndex = callback.getStartIndex();
			playEpisode(currentIndex);
			trafficInitialized = true;
		}

		// One Timer thread runs both tasks from time 0: progress every 500 ms, speed every 1000
		// ms.
		progressTimer = new Timer();
		progressTask = new ProgressTask(this);
		progressTimer.schedule(progressTask, 0, 500);

		bufferTask = new BufferTask(this);
		progressTimer.schedule(bufferTask, 0, 1000);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered each time a valid surface appears; surfaceDestroyed unregisters it.
		surfaceView.getContext().registerReceiver(screenOffReceiver, filter);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(logTag, "surface destroyed");
		// destroyed is set first so a completion during teardown does not advance; tasks, timer
		// and queued messages go before stop, which reports and releases.
		destroyed = true;
		if (progressTask != null)
			progressTask.cancel();
		if (bufferTask != null)
			bufferTask.cancel();

		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer.purge();
		}
		clearMessages();

		stop();
		surfaceView.getContext().unregisterReceiver(screenOffReceiver);
	}

}
